/*
 * Turns a JSON object's semicolon-separated "name" field into Command objects, each with its type
 * and quoted arguments, and applies one command form that stores a value in preferences.
 * parseCommands drives splitCommands and parseArgs, and applyTidCommand then reads a parsed
 * command's args.
 */
package app.command;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.prefs.PrefsManager;
import com.app.module.BaseRuntimeData;

public class Command {
    public String[] args;
    public String name;
    public CommandType type;

    public CommandType getType() {
        return this.type;
    }

    public Command(String name, CommandType type) {
        this.name = name;
        this.type = type;
    }

    /**
     * Returns null, not an empty array, when the list is null or empty, so callers must check.
     * Empty pieces between semicolons are kept, but String.split drops trailing empty pieces.
     */
    public static String[] splitCommands(String nameList) {
        String[] arrays = null;
        if (!TextUtils.isEmpty(nameList)) {
            arrays = nameList.split(";");
        }
        return arrays;
    }

    /** Reads the quoted arguments between the outer parentheses of a command. */
    public static String[] parseArgs(String orig) {
        // Example: "f('tid', 'k', 'v')" splits on the quote-comma-quote separator into 'tid, k and
        // v' with stray outer quotes, which the replaces strip to give [tid, k, v]. Double quotes
        // are removed too. "f()" yields one empty string, and text without parentheses gives null.
        List<String> results = new ArrayList<>();
        int start = orig.indexOf('(');
        int end = orig.lastIndexOf(')');
        if (start != -1 && end != -1 && end > start) {
            String[] args = orig.substring(start + 1, end).split("' *, *'", -1);
            for (String arg : args) {
                String raw = arg.trim();
                String raw2 = raw.replaceAll("'", "");
                results.add(raw2.replaceAll("\"", ""));
            }
            return (String[]) results.toArray(new String[0]);
        }
        return null;
    }

    public static List<Command> parseCommands(JSONObject cmdObj) {
        List<Command> cmdArray = new ArrayList<>();
        if (cmdObj == null) {
            return cmdArray;
        }
        String nameList = cmdObj.optString("name", "");
        String[] names = splitCommands(nameList);
        if (names == null) {
            return cmdArray;
        }
        for (String name : names) {
            // Entries whose type resolves to None are dropped. Args are parsed from the whole
            // entry text, not from a separate field.
            CommandType type = CommandType.fromName(name);
            if (type != CommandType.None) {
                Command cmd = new Command(name, type);
                cmd.args = parseArgs(name);
                cmdArray.add(cmd);
            }
        }
        return cmdArray;
    }

    public String[] getArgs() {
        return this.args;
    }

    public static void applyTidCommand(Command command) {
        String[] args = command.getArgs();
        // Only a three-argument command whose first argument is "tid" is applied: ('tid','k','v')
        // stores "v" under preference key "k". Any other shape, or an empty key or value, is
        // ignored.
        if (args == null || args.length != 3) {
            return;
        }
        if (TextUtils.equals("tid", args[0])) {
            PrefsManager manager = PrefsManager.getInstance(BaseRuntimeData.getInstance().getContext());
            String key = args[1];
            String tid = args[2];
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(tid)) {
                return;
            }
            manager.putString(key, tid);
        }
    }
}
