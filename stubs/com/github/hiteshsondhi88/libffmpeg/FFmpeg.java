// Stand-in for the Android FFmpeg wrapper library's FFmpeg class, with its calling shape but
// running the system's "ffmpeg" binary: each execute runs it on a background thread and reports
// to the handler on the main thread.
package com.github.hiteshsondhi88.libffmpeg;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FFmpeg {
    private static FFmpeg instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private FFmpeg() {
    }

    public static synchronized FFmpeg getInstance(Context context) {
        if (instance == null) {
            instance = new FFmpeg();
        }
        return instance;
    }

    // Runs ffmpeg with args (program name not included); output lines come as onProgress, then
    // the whole output as onSuccess (exit code 0) or onFailure, then onFinish.
    public void execute(String[] args, ExecuteBinaryResponseHandler handler) {
        mainHandler.post(handler::onStart);
        // A second execute runs alongside the first; the library throws
        // FFmpegCommandAlreadyRunningException instead.
        new Thread(() -> {
            List<String> command = new ArrayList<>();
            // Runs whatever ffmpeg the system path finds, not the binary the library bundles and
            // installs through loadBinary.
            command.add("ffmpeg");
            command.addAll(Arrays.asList(args));
            try {
                Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
                StringBuilder output = new StringBuilder();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        output.append(line).append('\n');
                        String progress = line;
                        mainHandler.post(() -> handler.onProgress(progress));
                    }
                }
                String result = output.toString();
                if (process.waitFor() == 0) {
                    mainHandler.post(() -> handler.onSuccess(result));
                } else {
                    mainHandler.post(() -> handler.onFailure(result));
                }
            } catch (Exception e) {
                mainHandler.post(() -> handler.onFailure(e.getMessage()));
            }
            mainHandler.post(handler::onFinish);
        }).start();
    }
}
