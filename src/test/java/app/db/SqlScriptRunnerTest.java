/*
 * Runs SqlScriptRunner against a fresh in-memory SQLite database to check that creating the update
 * table twice is harmless, that a recorded script comes back once, and that a script that can't be
 * read returns false.
 */
package app.db;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class SqlScriptRunnerTest {

    @Test
    public void recordsExecutedScriptsOnce() {
        // A null path gives an in-memory database, so each run starts empty.
        Database db = new StandardDatabase(SQLiteDatabase.create(null));
        SqlScriptRunner.createUpdateTable(db, true);
        // Creating the table a second time must not fail.
        SqlScriptRunner.createUpdateTable(db, true);
        // The apostrophe checks that the name is stored intact.
        SqlScriptRunner.recordScript("it's.sql", db);
        assertEquals(Collections.singleton("it's.sql"), SqlScriptRunner.getExecutedFiles(db));
        // A script that can't be read is not counted as executed.
        assertEquals(false, SqlScriptRunner.executeSqlFile(RuntimeEnvironment.getApplication(), "missing.sql", db));
    }
}
