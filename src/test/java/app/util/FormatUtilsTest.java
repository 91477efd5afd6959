package app.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FormatUtilsTest {

    @Test
    public void fileSizesUseBinaryUnitsAndDropDecimalsAboveHundred() {
        assertEquals("512B", FormatUtils.formatFileSize(512));
        assertEquals("1.5KB", FormatUtils.formatFileSize(1536));
        assertEquals("150KB", FormatUtils.formatFileSize(153600));
        assertEquals("2.00GB", FormatUtils.formatFileSize(2L * 1024 * 1024 * 1024));
    }

    @Test
    public void durationsShowMinutesAndSeconds() {
        assertEquals("2'5''", FormatUtils.formatDuration(125));
        assertEquals("2'", FormatUtils.formatDuration(120));
        assertEquals("45''", FormatUtils.formatDuration(45));
    }
}
