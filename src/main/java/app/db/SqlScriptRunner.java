/*
 * Applies SQL script files from the assets folder sql once per database. runNewScripts lists the
 * files and skips names already stored in UPDATE_SQL_FILE. It runs each remaining file line by
 * line and records the name only when the file could be opened and read. The tracking table must
 * already exist, which createUpdateTable ensures.
 */
package app.db;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.Cursor;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashSet;
import java.util.Set;

import app.util.AppLog;
import org.greenrobot.greendao.database.Database;

/**
 * 尝试自动执行新的脚本更新数据库
 */
public class SqlScriptRunner {
    public static boolean recordScript(String script,Database db){
        // Single quotes are doubled, so a name such as it's.sql becomes 'it''s.sql' inside the SQL
        // literal.
        String sql="INSERT INTO UPDATE_SQL_FILE(FILE_NAME) VALUES ('"+script.replace("'","''")+"')";
        db.execSQL(sql);
        return true;
    }
    public static void createUpdateTable(Database db,boolean autoCreate){
        // With autoCreate false, the statement fails if the table already exists.
        String sql="CREATE TABLE "+(autoCreate?"IF NOT EXISTS ":"")+
                "\"UPDATE_SQL_FILE\" (\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ,\"FILE_NAME\" TEXT);";
        db.execSQL(sql);
    }
    public static boolean executeSqlFile(Context context, String fileName, Database db){
        InputStream ins=null;
        BufferedReader reader=null;
        try {
            AssetManager am= context.getResources().getAssets();
            ins=am.open("sql/"+fileName);
            reader=new BufferedReader(new InputStreamReader(ins));
            String line;
            // Each line must hold one complete statement. A line that fails is logged and skipped,
            // and the file still counts as run.
            while((line=reader.readLine())!=null){
                try {
                    AppLog.info("执行Sql语句:" + line);
                    db.execSQL(line);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Only a failure to open or read the file returns false. The file then stays
            // unrecorded and is tried again on the next open.
            return false;
        }finally {
            try{
                if(ins!=null){
                    ins.close();
                }
                if(reader!=null){
                    reader.close();
                }

            }catch (Exception e){
                e.printStackTrace();
            }
        }
        return true;
    }

    public static String[] listAssets(Context context,String path){
        AssetManager am= context.getAssets();
        String[] list=null;
        try {
            list=am.list(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  list;
    }
    public static synchronized void runNewScripts(Context context,Database db){
        String[] files=listAssets(context,"sql");
        // A missing or empty sql folder leaves nothing to run.
        if(files==null||files.length==0){
            return;
        }
        //从此库中获取之前已执行的sql脚本
        Set<String> executes=getExecutedFiles(db);
        for(String file:files){
            if(!executes.contains(file)){
                // The name is recorded only after a successful run, so a file that could not be
                // read is not marked as done.
                if(executeSqlFile(context,file,db)){
                    recordScript(file,db);
                    AppLog.info("执行文件内容成功 文件名称:"+file);
                }
            }
        }
    }

    public static Set<String> getExecutedFiles(Database db) {
        String sql="select FILE_NAME from UPDATE_SQL_FILE";
        Cursor c= db.rawQuery(sql,null);
        Set<String> set=new HashSet<>();
        // Names are collected into a set, so repeated rows count once for the membership check.
        while(c.moveToNext()){
            set.add(c.getString(0));
        }
        c.close();
        return set;
    }
}
