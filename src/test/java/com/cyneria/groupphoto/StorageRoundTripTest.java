/*
 * Checks that HistoryManager and WorkManager write their lists to storage and read them back
 * newest first. After saving, clearStatic drops the singleton, so the next getInstance builds a
 * new manager that must load from the file instead of returning the list already in memory.
 */
package com.cyneria.groupphoto;

import static org.junit.Assert.assertEquals;

import com.cyneria.groupphoto.bean.WorkBean;
import com.cyneria.groupphoto.manager.HistoryManager;
import com.cyneria.groupphoto.manager.WorkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StorageRoundTripTest extends AppTestSupport {

    @Test
    public void theHistoryFileKeepsTheFacesNewestFirst() throws Exception {
        HistoryManager.getInstance().addHistory("/sdcard/DCIM/a.jpg");
        HistoryManager.getInstance().addHistory("/sdcard/DCIM/b.jpg");
        HistoryManager.getInstance().saveHistory();
        // b was added last, so it must come first after the reload.
        clearStatic(HistoryManager.class.getName(), "historyManager");
        assertEquals(Arrays.asList("/sdcard/DCIM/b.jpg", "/sdcard/DCIM/a.jpg"), HistoryManager.getInstance().getHistoryList());
    }

    @Test
    public void workJsonKeepsTheWorksNewestFirst() throws Exception {
        WorkManager.getInstance().getWorkList();
        for (int i = 1; i <= 2; i++) {
            WorkBean work = new WorkBean();
            work.resultUrl = "http://host/result/" + i + ".png";
            // Gives createTime 1000 and 2000, so the later work, 2.png, must be first after the
            // reload.
            work.createTime = 1000L * i;
            work.state = WorkBean.SUC;
            WorkManager.getInstance().addWork(work);
        }
        WorkManager.getInstance().saveWork();
        clearStatic(WorkManager.class.getName(), "workManager");
        List<WorkBean> works = WorkManager.getInstance().getWorkList();
        assertEquals(2, works.size());
        assertEquals("http://host/result/2.png", works.get(0).resultUrl);
        assertEquals(2000L, works.get(0).createTime);
        assertEquals(WorkBean.SUC, works.get(1).state);
    }
}
