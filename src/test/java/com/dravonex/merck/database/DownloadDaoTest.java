/*
 * Exercises DownloadDao through the CacheDbManager instance. It saves a record, replaces it by
 * saving the same fileUrl again and deletes it by id, with every lookup going through
 * queryAllDownloads.
 */
package com.dravonex.merck.database;

import com.dravonex.merck.AppHarness;
import com.dravonex.merck.util.download.DownloadInfo;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class DownloadDaoTest extends AppHarness {

	@Test
	public void savesListsReplacesAndDeletesRecords() {
		DownloadDao dao = CacheDbManager.getInstance(RuntimeEnvironment.getApplication());
		dao.saveDownload(info("/dao/a.mp4", 0));
		DownloadInfo record = find(dao, "/dao/a.mp4");
		assertEquals("标题", record.dataTitle);
		assertEquals(7, record.dataId);
		// the same file again replaces its record
		dao.saveDownload(info("/dao/a.mp4", 1));
		assertEquals(1, find(dao, "/dao/a.mp4").state);
		// The id comes from the stored record, since the DownloadInfo built by info() never sets
		// one.
		dao.deleteDownload(find(dao, "/dao/a.mp4").id);
		assertNull(find(dao, "/dao/a.mp4"));
	}

	private static DownloadInfo info(String fileUrl, int state) {
		DownloadInfo info = new DownloadInfo();
		info.fileUrl = fileUrl;
		info.state = state;
		info.dataTitle = "标题";
		info.dataId = 7;
		return info;
	}

	/**
	 * Scans every stored record for the url and fails if two match, so a null result means none is
	 * left.
	 */
	private static DownloadInfo find(DownloadDao dao, String fileUrl) {
		DownloadInfo found = null;
		for (Object o : dao.queryAllDownloads()) {
			if (fileUrl.equals(((DownloadInfo) o).fileUrl)) {
				assertNull("one record per file", found);
				found = (DownloadInfo) o;
			}
		}
		return found;
	}
}
