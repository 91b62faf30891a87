/*
 * Reads device and process statistics for reporting. Memory totals come from /proc/meminfo and the
 * ActivityManager, and the process's resident memory and CPU ticks from /proc/<pid>/status and
 * /proc/<pid>/stat. System CPU ticks come from /proc/stat, and connection type, device name and OS
 * version from platform APIs. The two CPU usage methods each take two tick samples 360 ms apart
 * through the tick readers and divide the differences, so they block the calling thread. The
 * memory readers fall back to 0, -1 or "0GB" after printing the stack trace, and the tick readers
 * return 0 when a field does not parse.
 */
package com.baijiayun.livecore;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class DeviceInfoUtils {

    DeviceInfoUtils() {
    }

     /** 获取运行内存 */
    public static String getTotalMemoryGB(Context context) {
        // m stays null when the read or split fails, which selects the "0GB" branch below.
        String m = null;

        String str1 = "/proc/meminfo";
        String str2;
        String[] arrayOfString;
        try {
            FileReader localFileReader = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            str2 = localBufferedReader.readLine();//meminfo
            // The first line of /proc/meminfo looks like "MemTotal:   3857612 kB", so splitting on
            // runs of whitespace puts the kilobyte count at index 1.
            arrayOfString = str2.split("\\s+");

            m = arrayOfString[1];
            localBufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (m != null) {
            // Converts kilobytes to gigabytes and rounds up to a whole number: 3857612 kB /
            // 1048576 is about 3.68, which becomes "4GB".
            int g = (int) Math.ceil(Float.valueOf(Float.valueOf(m) / (1024 * 1024)).doubleValue());
            return  g + "GB";
        } else {
            return 0 + "GB";
        }
    }

    /**
     * 获取内存使用率
     */
    public static double getMemoryUsagePercent(Context context) {
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(info);

            long memAvailable = info.availMem;
            long memTotal = info.totalMem;
            // Used memory is total minus available; with totalMem 4000 MB and availMem 1000 MB the
            // result is 3000 / 4000 * 100 = 75.0.
            double useSize = memTotal - memAvailable;
            return useSize * 1.0 / info.totalMem * 100;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // -1 is returned when any step above throws, for example on a null context.
        return -1;
    }

    /** 获取网络方式 */
    public static String getNetworkType(Context context) {
        // "unknown" is returned when the connectivity service or the active network is missing,
        // and also when the mobile branch cannot get the telephony service.
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return "unknown";
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return "unknown";
        }
        int nType = networkInfo.getType();

        // Mobile connections that match no rule below, or that are roaming, keep "unknown"; types
        // that are neither Wi-Fi nor mobile return an empty string instead.
        String nwk = "unknown";
        if (nType == ConnectivityManager.TYPE_WIFI) {
            nwk = "WIFI";
        } else if (nType == ConnectivityManager.TYPE_MOBILE) {
            int nSubType = networkInfo.getSubtype();

            TelephonyManager mTelephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

            if (mTelephony == null) {
                return "unknown";
            }

            // Subtypes from NETWORK_TYPE_LTE through 19 inclusive count as 4G; each generation's
            // check also requires that the device is not roaming.
            if ((nSubType >= TelephonyManager.NETWORK_TYPE_LTE && nSubType <=
                    19) && !mTelephony.isNetworkRoaming()) {
                nwk = "4G";
            } else if ((nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || nSubType == TelephonyManager.NETWORK_TYPE_UMTS)
                    && !mTelephony.isNetworkRoaming()) {
                nwk = "3G";
            } else if ((nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                    || nSubType == TelephonyManager.NETWORK_TYPE_CDMA
                    || nSubType == TelephonyManager.NETWORK_TYPE_EDGE)
                    && !mTelephony.isNetworkRoaming()) {
                nwk = "2G";
            }
        } else {
            nwk = "";
        }
        return nwk;
    }

    public static String getDeviceName() {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        // Avoids repeating the maker when the model already begins with it: maker "Foo" with model
        // "Foo X1" gives "Foo X1", and maker "Foo" with model "X1" also gives "Foo X1". The prefix
        // test is case-sensitive.
        if (model.startsWith(manufacturer)) {
            return model;
        } else {
            return manufacturer + " " + model;
        }
    }

    /**
     * Same MemTotal parse as getTotalMemoryGB, but divides the kilobytes by 1024 without rounding,
     * so 3857612 kB gives about 3767.2; returns 0 when the read fails.
     */
    static double getTotalMemoryMB() {
        String mTol = null;
        String str1 = "/proc/meminfo";
        String str2;
        String[] arrayOfString;
        try {
            FileReader localFileReader = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            str2 = localBufferedReader.readLine();//meminfo

            arrayOfString = str2.split("\\s+");

            mTol = arrayOfString[1];

            localBufferedReader.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return mTol != null ? Double.parseDouble(mTol) / (1024) : 0;
    }

    /**
     * Scans the process's own status file for the VmRSS line, the resident set size in kilobytes,
     * and returns it in megabytes.
     */
    static double getAppMemoryMB() {
        double m = 0;
        int pid = android.os.Process.myPid();
        String mTol = null;
        String str1 = "/proc/" + pid + "/status";
        String str2;
        String[] arrayOfString;
        try {

            FileReader localFileReader = new FileReader(str1);
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);

            while ((str2 = localBufferedReader.readLine()) != null) {
                str2 = str2.replace(" ", "");

                // After the spaces are stripped, "VmRSS:   123456 kB" becomes "VmRSS:123456kB".
                // Splitting on ':', ' ', 'k' or 'K' then yields ["VmRSS", "123456", "B"], so the
                // value sits at index 1.
                arrayOfString = str2.split("[: k K]");
                if (arrayOfString[0].equals("VmRSS")) {
                    mTol = arrayOfString[1];
                    break;
                }
            }

            localBufferedReader.close();
            // If no VmRSS line was found, mTol is null and parseDouble throws, which the catch
            // turns into a result of 0; otherwise 123456 kB gives about 120.6 MB.
            m = Double.parseDouble(mTol) / (1024);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return m;
    }

    /**
     * Gives the process's share of all CPU time over a 360 ms window: if total ticks grow by 300
     * and the app's by 30, the result is 100 * 30 / 300 = 10.0.
     */
    static float getAppCpuUsage() {
        float totalCpu = getTotalCpuTime();
        float appCpu = getAppCpuTime();
        try {
            Thread.sleep(360);
        } catch (Exception e) {
        }
        float totalCpu1 = getTotalCpuTime();
        float appCpu1 = getAppCpuTime();

        // When both total samples are equal, for instance both 0 after failed reads, the float
        // division yields NaN or infinity rather than throwing.
        float cpuRate = 100 * (appCpu1 - appCpu) / (float) (totalCpu1 - totalCpu);
        return cpuRate;
    }

    public static float getSystemCpuUsage() //返回CPU总的使用率
    {
        float totalCpu = getTotalCpuTime();
        float sysCpu = getIdleCpuTime();

        try {
            Thread.sleep(360);
        } catch (Exception e) {
        }

        float totalCpu1 = getTotalCpuTime();
        float sysCpu1 = getIdleCpuTime();

        // The busy share is one minus the idle share of elapsed ticks: total growth 400 and idle
        // growth 300 give 100 * (1 - 300 / 400) = 25.0.
        float cpuRate = 100 * (1 - (sysCpu1 - sysCpu) / (float) (totalCpu1 - totalCpu));
        return cpuRate;
    }

    static long getTotalCpuTime() { // 获取系统总CPU使用时间
        String[] cpuInfos = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            cpuInfos = load.split(" ");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (cpuInfos == null)
            return 0;
        else {
            long totalCpu = 0;
            try {
                // The first /proc/stat line reads "cpu  user nice system idle iowait irq softirq
                // ...", with two spaces after "cpu". A single-space split therefore leaves an
                // empty string at index 1, and indices 2 to 8 hold user through softirq.
                totalCpu = Long.parseLong(cpuInfos[2]) + Long.parseLong(cpuInfos[3]) + Long.parseLong(cpuInfos[4]) + Long.parseLong(cpuInfos[5])
                        + Long.parseLong(cpuInfos[6]) + Long.parseLong(cpuInfos[7]) + Long.parseLong(cpuInfos[8]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // If any of the seven fields fails to parse, the assignment never happens and 0 is
            // returned.
            return totalCpu;
        }
    }

    static long getIdleCpuTime() {
        String[] cpuInfos = null;
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            cpuInfos = load.split(" ");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        if (cpuInfos == null)
            return 0;
        else {
            long totalCpu = 0;
            try {
                // Index 5 is the idle counter of the aggregate cpu line, using the same offset as
                // getTotalCpuTime.
                totalCpu = Long.parseLong(cpuInfos[5]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return totalCpu;
        }
    }

    static long getAppCpuTime() { // 获取应用占用的CPU时间
        String[] cpuInfos = null;
        try {
            int pid = android.os.Process.myPid();
            BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream("/proc/" + pid + "/stat")), 1000);
            String load = reader.readLine();
            reader.close();
            cpuInfos = load.split(" ");
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        long appCpuTime = 0;
        try {
            // In /proc/<pid>/stat, indices 13 to 16 are utime, stime, cutime and cstime, so
            // waited-for child time is included. A failed read leaves cpuInfos null, and the
            // resulting exception is caught so 0 is returned.
            appCpuTime = Long.parseLong(cpuInfos[13]) + Long.parseLong(cpuInfos[14]) + Long.parseLong(cpuInfos[15])
                    + Long.parseLong(cpuInfos[16]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return appCpuTime;
    }

    public static String getAndroidVersion() {
        String brand = Build.VERSION.RELEASE;
        int version = Build.VERSION.SDK_INT;
        // Produces text such as "Android SDK: 30 (11)" from the API level and the release string.
        return "Android SDK: " + version + " (" + brand + ")";
    }
}
