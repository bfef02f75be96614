// Stand-in for the equalizer library's dialog and its builder a_2: an
// android.media.audiofx.Equalizer on one audio session, with one SeekBar per band, labelled with
// the band's centre frequency, in the colours the builder was given.
package com.bullhead.equalizer;

import android.content.res.ColorStateList;
import android.media.audiofx.Equalizer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

public class g_2 extends DialogFragment {
    // Kept after the dialog closes, so the bands stay applied to the session's sound.
    private static Equalizer equalizer;
    private static int equalizerSession;

    public static a_2 pa() {
        return new a_2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        int session = args.getInt("session");
        if (equalizer == null || equalizerSession != session) {
            if (equalizer != null) {
                equalizer.release();
            }
            equalizer = new Equalizer(0, session);
            equalizerSession = session;
            // A new equalizer starts flat.
            for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
                equalizer.setBandLevel(band, (short) 0);
            }
            equalizer.setEnabled(true);
        }
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(args.getInt("background"));
        short[] range = equalizer.getBandLevelRange();
        for (short band = 0; band < equalizer.getNumberOfBands(); band++) {
            TextView label = new TextView(requireContext());
            label.setTextColor(args.getInt("text"));
            label.setText(equalizer.getCenterFreq(band) / 1000 + " Hz");
            SeekBar bar = new SeekBar(requireContext());
            bar.setMax(range[1] - range[0]);
            bar.setProgress(equalizer.getBandLevel(band) - range[0]);
            bar.setProgressBackgroundTintList(ColorStateList.valueOf(args.getInt("track")));
            bar.setProgressTintList(ColorStateList.valueOf(args.getInt("progress")));
            bar.setThumbTintList(ColorStateList.valueOf(args.getInt("thumb")));
            short thisBand = band;
            bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    equalizer.setBandLevel(thisBand, (short) (progress + range[0]));
                }

                @Override public void onStartTrackingTouch(SeekBar seekBar) {}
                @Override public void onStopTrackingTouch(SeekBar seekBar) {}
            });
            root.addView(label);
            root.addView(bar);
        }
        return root;
    }

    // Keeps its settings in the dialog's arguments, so a recreated dialog has them too.
    public static class a_2 {
        private final Bundle args = new Bundle();

        public void d(int sessionId) { args.putInt("session", sessionId); } // audio session to work on

        public void f(int color) { args.putInt("background", color); } // dialog background

        public void e(int color) { args.putInt("text", color); } // band labels

        public void a(int color) { args.putInt("track", color); } // seek bar track behind the progress

        public void b(int color) { args.putInt("progress", color); } // seek bar progress

        public void c(int color) { args.putInt("thumb", color); } // seek bar thumb

        public g_2 a() {
            g_2 dialog = new g_2();
            dialog.setArguments(args);
            return dialog;
        }
    }
}
