/*
 * Value object describing an award: whether to show it, a hint text, and a map of changes keyed by
 * string, with string constants for those parts.
 */
package com.brinotia.idiomxxl.model;

import java.io.Serializable;
import java.util.Map;

public class UserAward implements Serializable {
    public static final String SHOW = "show";
    public static final String HINT = "hint";
    public static final String MODIFY = "modify";
    public static final String KEY = "key";
    public static final String VALUE = "value";
    private Map<String,Object> modifyMap;
    private boolean show;
    private String hint;

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public Map<String, Object> getModifyMap() {
        return modifyMap;
    }

    public void setModifyMap(Map<String, Object> modifyMap) {
        this.modifyMap = modifyMap;
    }

    /**
     * Prints hint in quotes and the map through its own toString, so an unset hint or map appears
     * as null, e.g. UserAward{hint='null', show=false, modifyMap=null}.
     */
    @Override
    public String toString() {
        return "UserAward{" +
                "hint='" + hint + '\'' +
                ", show=" + show +
                ", modifyMap=" + modifyMap +
                '}';
    }
}
