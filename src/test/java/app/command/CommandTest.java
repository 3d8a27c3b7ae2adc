/*
 * Checks, under Robolectric for an Android context, how Command parses quoted arguments, splits
 * and filters command strings, and applies the tid set command to preferences.
 */
package app.command;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.prefs.PrefsManager;
import com.app.module.BaseRuntimeData;

@RunWith(RobolectricTestRunner.class)
public class CommandTest {

    @Test
    public void parsesQuotedArgumentsAndKeepsOnlyKnownCommands() throws Exception {
        // Spaces around commas are dropped and an empty quoted argument stays as an empty string;
        // parentheses in the wrong order give null.
        assertArrayEquals(new String[]{"tid", "k", ""}, Command.parseArgs("set('tid' , 'k','')"));
        assertNull(Command.parseArgs("set)tid("));
        assertNull(Command.splitCommands(""));

        // The open command is dropped, and the upper-case SET still matches the Set type.
        List<Command> commands = Command.parseCommands(new JSONObject("{\"name\":\"open('x');SET('tid','key','v1')\"}"));
        assertEquals(1, commands.size());
        assertEquals(CommandType.Set, commands.get(0).getType());

        Command.applyTidCommand(commands.get(0));
        // Neither later call changes key: one has no arguments and the other an empty key, so key
        // still reads v1.
        Command.applyTidCommand(Command.parseCommands(new JSONObject("{\"name\":\"set\"}")).get(0)); // no arguments: ignored
        Command.applyTidCommand(new Command("set", CommandType.Set) {{ args = new String[]{"tid", "", "v2"}; }});
        assertEquals("v1", PrefsManager.getInstance(BaseRuntimeData.getInstance().getContext()).getString("key"));
    }
}
