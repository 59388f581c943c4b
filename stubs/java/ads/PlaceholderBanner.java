// Stand-in for the ad service, which is not rebuilt: a plain banner that says it is an ad.
package ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class PlaceholderBanner extends TextView {

    public PlaceholderBanner(Context context) {
        super(context);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        setBackgroundColor(Color.rgb(0xFF, 0xE0, 0x82));
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
    }
}
