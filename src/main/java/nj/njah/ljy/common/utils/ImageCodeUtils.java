/*
 * Produces picture-code images. One shared instance draws four random characters and four noise
 * lines on a fresh bitmap and stores the drawn text in code. getCode returns that text until the
 * next createBitmap replaces it and is null before the first draw, so input must be checked
 * against the latest picture shown.
 */
package nj.njah.ljy.common.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * Draws a random 4-character picture code and remembers the code of the last picture.
 */
public class ImageCodeUtils {

    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static final int LENGTH = 4;

    private static ImageCodeUtils instance;

    private final Random random = new Random();
    private String code;

    public static synchronized ImageCodeUtils getInstance() {
        if (instance == null) {
            instance = new ImageCodeUtils();
        }
        return instance;
    }

    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = sb.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        // With WIDTH 200 and LENGTH 4, step is 40: character i starts at an x between 40i+20 and
        // 40i+39, so the last one starts by x 159 in a 200-wide image.
        int step = WIDTH / (LENGTH + 1);
        for (int i = 0; i < LENGTH; i++) {
            paint.setColor(randomColor());
            // The baseline y is 52 plus 0 to 15, i.e. 52..67 of 80, with 48-pixel text from the
            // size set above.
            canvas.drawText(String.valueOf(code.charAt(i)), step * i + step / 2 + random.nextInt(step / 2),
                    HEIGHT * 0.65f + random.nextInt(HEIGHT / 5), paint);
        }
        paint.setStrokeWidth(2);
        // Four lines at random endpoints, drawn over the text, each in its own colour.
        for (int i = 0; i < 4; i++) {
            paint.setColor(randomColor());
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }

    private int randomColor() {
        // Each channel stays below 160, so text and lines are darker than the 238 grey background.
        return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
    }
}
