// Baidu game SDK stand-in, not the real SDK: told when the player confirms the exit.
package com.baidu.gamesdk;

public interface OnGameExitListener {
    void onGameExit();
}
