/*
 * Reports the CPU core count and the overall frequency range of the device's CPUs. readCpuFreq
 * gets the cpuN directories under /sys/devices/system/cpu from mGetCPUs. For each one it runs cat
 * on the cpufreq min and max files through readConsole. It then reduces the readings to the lowest
 * minimum and the highest maximum.
 */
package com.quameza.ram.cleaner.utilldevice;

import android.content.Context;
import android.support.annotation.NonNull;

import clean.storage.booster.memory.master.R;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Pattern;

public class CPUInfo {

    private Context context;

    public CPUInfo(@NonNull Context context){
        this.context = context;
    }

    public int getNumberOfCores() {
        // The count comes from the runtime, not from the cpuN directories that readCpuFreq walks.
        return Runtime.getRuntime().availableProcessors();
    }

    @NonNull
    public String readCpuFreq() {

        File[] cpus = mGetCPUs();

        int minFreq = 0;
        for(int i = 0; i < cpus.length; i++) {
            String data = readConsole(cpus[i].getAbsolutePath()
                    + "/cpufreq/cpuinfo_min_freq");
            if(minFreq == 0 && data.length() > 1) {
                // The first readable CPU sets the minimum, so an unreadable one listed first
                // does not leave it at 0. The last character of cat output (the newline) is
                // dropped before parsing.
                minFreq = Integer.parseInt(data.substring(0, data.length() - 1));
            } else {
                // Output of one character or less is skipped.
                if(data.length() > 1) {
                    // Later readings replace the minimum only when smaller, so cores reading
                    // 300000, 576000 and 300000 give 300000.
                    int intData = Integer.parseInt(data.substring(0, data.length() - 1));
                    if(intData < minFreq) {
                        minFreq = intData;
                    }
                }
            }
        }

        int maxFreq = 0;
        for(int i = 0; i < cpus.length; i++) {
            String data = readConsole(cpus[i].getAbsolutePath()
                    + "/cpufreq/cpuinfo_max_freq");
            if(i == 0 && data.length() > 1) {
                // The first CPU's reading seeds the maximum, and later ones replace it only when
                // larger, e.g. 1804800 then 2419200 gives 2419200.
                maxFreq = Integer.valueOf(data.substring(0, data.length() - 1));
            } else {
                if(data.length() > 1) {
                    int intData = Integer.valueOf(data.substring(0, data.length() - 1));
                    if(intData > maxFreq) {
                        maxFreq = intData;
                    }
                }
            }
        }
        // Values are printed exactly as read, e.g. "300000 - 2419200", with no unit conversion.
        return String.format("%s - %s", minFreq, maxFreq);
    }

    @NonNull
    private String readConsole(String cmd) {
        ProcessBuilder processBuilder;
        String[] consoleCommand;
        consoleCommand = new String[2];
        consoleCommand[0] = "cat";
        consoleCommand[1] = cmd;
        StringBuilder stringBuilder = new StringBuilder();
        try {
            processBuilder = new ProcessBuilder(consoleCommand);
            Process process=processBuilder.start();
            InputStream inputStream = process.getInputStream();
            int read;
            while ((read= inputStream.read()) != -1) {
                stringBuilder.append( (char) read);
            }
            process.destroy();
            return stringBuilder.toString();
        } catch(IOException ioException) {
            ioException.printStackTrace();
            return context.getString(R.string.error_cpu_data);
        }
    }

    @NonNull
    private File[] mGetCPUs() {

        class CpuFilter implements FileFilter {
            @Override
            public boolean accept(File pathname) {
                if(Pattern.matches("cpu[0-9]+", pathname.getName())) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        // Pattern.matches needs the whole name to match, so cpu0 or cpu12 pass while cpufreq and
        // cpuidle do not.
        return new File("/sys/devices/system/cpu/").listFiles(new CpuFilter());
    }
}
