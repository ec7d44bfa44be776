// Stand-in for the outside library Baidu face liveness SDK sample (com.baidu.idl.face.example), written for this project.
package com.baidu.idl.face.example;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import java.io.ByteArrayOutputStream;

/**
 * Liveness capture screen. As the face device stand-in it captures nothing: on its first resume it
 * makes a small solid-colour JPEG in code and passes it, Base64 (NO_WRAP), to
 * {@link #onFaceResult(String)} once.
 */
public class FaceLivenessExpActivity extends FragmentActivity {
    private static final int WIDTH = 120;
    private static final int HEIGHT = 160;

    private boolean resultSent;

    @Override
    protected void onResume() {
        super.onResume();
        if (resultSent) return;
        resultSent = true;
        onFaceResult(makeImageBase64());
    }

    /** Receives the captured face image as Base64 JPEG; subclasses override. */
    public void onFaceResult(String bitmapBase64) {
    }

    private static String makeImageBase64() {
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(224, 188, 160));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
