package com.brinotia.idiomxxl.model;

import com.brinotia.game.common.data.Constant;

/**
 * A row of the other games list: the game (name, icon and package come from its type), a short
 * description and a state text.
 */
public class GameListItem {
    private Constant.GameType gameType;
    private String desc;
    private String state;

    public GameListItem(Constant.GameType gameType, String desc, String state) {
        this.gameType = gameType;
        this.desc = desc;
        this.state = state;
    }

    public Constant.GameType getGameType() {
        return gameType;
    }

    public String getDesc() {
        return desc;
    }

    public String getState() {
        return state;
    }
}
