package utility;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class Utility {
    private static Typeface face;

    public static void overrideFont(Context context, TextView view) {
        if (face == null)
            face = Typeface.createFromAsset(context.getAssets(), "DejaVuSans.ttf");
        view.setTypeface(face);
    }

    public static void convertToPersion(Context context, TextView view) {
        char[] text = view.getText().toString().toCharArray();
        for (int i = 0; i < text.length; i++) {
            if (text[i] >= '0' && text[i] <= '9')
                text[i] = (char) ('\u06f0' + text[i] - '0');
        }
        view.setText(new String(text));
    }
}
