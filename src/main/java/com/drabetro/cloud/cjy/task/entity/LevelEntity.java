package com.drabetro.cloud.cjy.task.entity;

import java.io.Serializable;
import java.util.List;

/**
 * The member's level, the next one, every level, and whether the member has just upgraded.
 */
public class LevelEntity implements Serializable {
    private static final long serialVersionUID = 1L;

    public MyLevelEntity my_level;
    public GradeEntity next_level;
    public List<GradeEntity> list;
    private Upgraded is_upgraded;

    public Upgraded is_upgraded() {
        return is_upgraded;
    }

    public void setIs_upgraded(Upgraded is_upgraded) {
        this.is_upgraded = is_upgraded;
    }

    public static class Upgraded implements Serializable {
        private static final long serialVersionUID = 1L;
        public boolean status;
        public GradeEntity info;
    }
}
