// Stand-in for the Flutter engine's v1 FlutterView (io.flutter.view): an empty view, no Flutter UI renders.
package io.flutter.view;

import android.content.Context;
import android.view.View;

public class FlutterView extends View {

    public FlutterView(Context context) {
        super(context);
    }
}
