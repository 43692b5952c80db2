/*
 * Names the Android runtime from the java.vm.version property: a version starting with "2", such
 * as "2.1.0", counts as ART, any other, such as "1.6.0", as Dalvik, and a missing property gives
 * the not-found string.
 */
package com.quameza.ram.cleaner.utilldevice;

import android.content.Context;
import android.support.annotation.NonNull;

import clean.storage.booster.memory.master.R;

public class JVMInfo {

    private Context context;

    public JVMInfo(@NonNull Context context){
        this.context = context;
    }

    @NonNull
    public String getJVM() {
        String jvm = System.getProperty("java.vm.version");
        if(jvm != null) {
            if(jvm.startsWith("2")) {
                return context.getString(R.string.jvm_type_art);
            } else {
                return context.getString(R.string.jvm_type_dalvik);
            }
        } else {
            return context.getString(R.string.common_not_found);
        }
    }
}
