// Stand-in for corelib's chat command.
package com.taldalia.corelib.api.command;

import com.taldalia.corelib.api.entity.MCPlayer;

public interface MCCommand {
    void execute(MCPlayer player, String[] args);
}
