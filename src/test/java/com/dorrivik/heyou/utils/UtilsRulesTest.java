/*
 * Plain JUnit checks, without the Android runner, of the string-based money and comparison
 * helpers, the server-time round trip, the day-dependent chat-list time label and the folder size
 * sum. The TemporaryFolder rule gives each test a fresh directory that JUnit deletes afterwards.
 */
package com.dorrivik.heyou.utils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The plain rules the screens rest on: money, rankings, dates and file sizes.
 */
public class UtilsRulesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void moneyIsExactAndRoundedHalfUp() {
        // The recharge screen: 35 coins at 0.1 yuan.
        assertEquals("3.50", DecimalUtil.multiplyWithScale("35", "0.1", 2));
        // 3 × 0.1 comes out as exactly 0.30, where double arithmetic gives 0.30000000000000004.
        // 1.25 × 0.1 = 0.125, which rounds half up to 0.13.
        assertEquals("0.30", DecimalUtil.multiplyWithScale("3", "0.1", 2));
        assertEquals("0.13", DecimalUtil.multiplyWithScale("1.25", "0.1", 2));
    }

    @Test
    public void rankingsCompareByValueNotText() {
        // As text, "9" sorts after "10", but by value it is smaller. Leading zeros do not change
        // the value.
        assertTrue(BigDecimalUtils.compare("9", "10") < 0);
        assertEquals(0, BigDecimalUtils.compare("010", "10"));
        assertTrue(BigDecimalUtils.compare("11", "10") > 0);
    }

    @Test
    public void serverTimeRoundTripsThroughPickerFormat() throws Exception {
        // The millisecond string from dateToStamp is parsed to a long and formatted down to
        // minutes, so the seconds drop out.
        long stamp = Long.parseLong(TimeUtil.dateToStamp("2024-03-05 14:30:00"));
        assertEquals("2024-03-05 14:30", DateUtil.formatDate(stamp, "yyyy-MM-dd HH:mm"));
    }

    @Test
    public void chatListTimeDependsOnTheDay() {
        // Today shows HH:mm and yesterday 昨天. Three days back shows MM-dd, or yyyy-MM-dd if that
        // day falls in the previous year. A year earlier always shows yyyy-MM-dd, and 0 gives an
        // empty string.
        Calendar c = Calendar.getInstance();
        assertEquals(DateUtil.formatDate(c.getTimeInMillis(), "HH:mm"), TimeUtil.recentTime1(c.getTimeInMillis()));
        c.add(Calendar.DAY_OF_YEAR, -1);
        assertEquals("昨天", TimeUtil.recentTime1(c.getTimeInMillis()));
        c.add(Calendar.DAY_OF_YEAR, -2);
        // The expected form depends on whether three days ago is still this year, so the test also
        // holds in the first days of January.
        String expected = c.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR)
                ? DateUtil.formatDate(c.getTimeInMillis(), "MM-dd")
                : DateUtil.formatDate(c.getTimeInMillis(), "yyyy-MM-dd");
        assertEquals(expected, TimeUtil.recentTime1(c.getTimeInMillis()));
        c.add(Calendar.YEAR, -1);
        assertEquals(DateUtil.formatDate(c.getTimeInMillis(), "yyyy-MM-dd"), TimeUtil.recentTime1(c.getTimeInMillis()));
        assertEquals("", TimeUtil.recentTime1(0));
    }

    @Test
    public void folderSizeSumsItsFilesInTheAskedUnit() throws Exception {
        File dir = tmp.newFolder("videos");
        write(new File(dir, "a.mp4"), 1024 * 1024);
        File sub = new File(dir, "sub");
        sub.mkdir();
        write(new File(sub, "b.mp4"), 2 * 1024 * 1024);
        // 1 MiB plus 2 MiB in a subfolder gives 3.0 in unit 3, and the 1 MiB file alone gives
        // 1024.0 in unit 2, so each unit step is a factor of 1024. A missing path gives 0.0.
        assertEquals(3.0, FileSizeUtil.getFileOrFilesSize(dir.getPath(), 3), 1e-9);
        assertEquals(1024.0, FileSizeUtil.getFileOrFilesSize(new File(dir, "a.mp4").getPath(), 2), 1e-9);
        assertEquals(0.0, FileSizeUtil.getFileOrFilesSize(new File(dir, "none").getPath(), 3), 1e-9);
    }

    /**
     * Writes exactly that many zero bytes, so the file's length equals the count.
     */
    private static void write(File f, int bytes) throws Exception {
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[bytes]);
        out.close();
    }
}
