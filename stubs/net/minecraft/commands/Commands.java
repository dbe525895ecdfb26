// Stand-in for Minecraft's Commands: runs a command line; here it is only recorded.
package net.minecraft.commands;

import java.util.ArrayList;
import java.util.List;

public class Commands {
    /** Stand-in: every command line run, for a test to read. */
    public final List<String> performed = new ArrayList<>();

    public int performPrefixedCommand(CommandSourceStack source, String command) {
        performed.add(command.startsWith("/") ? command.substring(1) : command);
        return 1;
    }
}
