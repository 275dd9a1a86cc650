/*
 * Orders recent contacts with sticky entries (tag low bit set) first, then by time with the newest
 * first.
 */
package app.chat.presenter;

import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.Comparator;

public final class RecentContactComparator implements Comparator<RecentContact> {
    @Override
    public int compare(RecentContact o1, RecentContact o2) {
        // 先比较tag最低位，再比较时间
        long sticky = (o1.getTag() & 1L) - (o2.getTag() & 1L);
        // With tags 1 and 0, sticky is 1 and the result is -1, so the first contact sorts ahead.
        if (sticky != 0) {
            return sticky > 0 ? -1 : 1;
        } else {
            // For times 200 and 100 the difference is positive and the result is -1, so the newer
            // contact comes first; equal times return 0.
            long time = o1.getTime() - o2.getTime();
            return time == 0 ? 0 : (time > 0 ? -1 : 1);
        }
    }
}
