// Stand-in for the Umeng push SDK 2.6 (com.umeng.message.tag.TagManager): the 2.x API is not served on Maven Central.
package com.umeng.message.tag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Tags of this device.
 */
public class TagManager {

    private final Set<String> tags = new LinkedHashSet<String>();

    public synchronized Result add(String... newTags) throws Exception {
        tags.addAll(Arrays.asList(newTags));
        return new Result("ok", tags.size());
    }

    public synchronized List<String> list() throws Exception {
        return new ArrayList<String>(tags);
    }

    /**
     * Outcome of a tag change.
     */
    public static class Result {

        public final String status;
        public final int remain;

        Result(String status, int remain) {
            this.status = status;
            this.remain = remain;
        }

        @Override
        public String toString() {
            return "status:" + status + ", remain:" + remain;
        }
    }
}
