/*
 * Reports device memory: available bytes from ActivityManager, total bytes read from
 * /proc/meminfo, and the used share as a whole percentage.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class MemoryUtils {

    public static long getAvailableMemory(Context pContext) {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // 需要用到 ActivityManager 系统服务
        ActivityManager manager = null;
        try {
            manager = (ActivityManager) pContext.getSystemService(Context.ACTIVITY_SERVICE);
            manager.getMemoryInfo(memoryInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If the service lookup throws, this returns the untouched MemoryInfo value, 0.
        return memoryInfo.availMem;
    }

    public static int getMemoryUsagePercent(Context pContext) {
        long totalMemory = getTotalMemory();
        long availableMemory = getAvailableMemory(pContext);
        long usedMemory = totalMemory - availableMemory;

        // Example: total 4,000,000,000 and available 1,000,000,000 give used 3,000,000,000, and
        // 300,000,000,000 / 4,000,000,000 = 75. A zero total from a failed read returns 0 instead
        // of dividing by zero.
        return totalMemory == 0 ? 0 : (int) ((usedMemory * 100 * 1.0f) / totalMemory);
    }

    public static long getTotalMemory() {
        long totalSize = 0;
        try {
            FileReader localFileReader = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            // The first line has the form "MemTotal: <n> kB", so index 1 is the size in kB,
            // multiplied by 1024 below for bytes. Only IOException is caught, so a parse error
            // propagates.
            String[] array = localBufferedReader.readLine().split("\\s+");
            Long value = Long.valueOf(array[1]);
            totalSize = value.intValue() * 1024L;
            localBufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return totalSize;
    }
}
