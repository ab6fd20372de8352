/*
 * Gson target for the music-style reply: databody is a list of styles, each with an id and a
 * display name.
 */
package com.renlevio.kuaishua.bean;

import java.util.List;

public class MusicStyleBean {
    private List<DatabodyBean> databody;

    public List<DatabodyBean> getDatabody() { return databody; }

    public static class DatabodyBean {
        private String id, name;

        public String getId() { return id; }
        public String getName() { return name; }
    }
}
