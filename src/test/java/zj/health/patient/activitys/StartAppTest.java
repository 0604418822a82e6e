/*
 * Launches the activity the manifest names as launcher, waits until the home banners from the
 * server are saved and their first image is on screen, checks the home tab's state, and saves the
 * drawn window as a PNG file.
 */
package zj.health.patient.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrelor.patient.lfsrmyy.R;
import com.pelvofen.widget.loop.viewpager.AutoLoopViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import testsupport.AppTest;

/**
 * The start command (README): starts the stand-in server, points the app at it, launches the
 * manifest's launcher activity and writes the home screen to target/home.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartAppTest extends AppTest {

    @Test
    public void startsToHomeTabWithBannersFromServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is read from the manifest's launch intent and loaded by name, so the
        // test follows whatever activity the manifest declares.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity home = Robolectric.buildActivity(launcher, launch).setup().get();

        SharedPreferences banners = app.getSharedPreferences("pictrue_config", Context.MODE_PRIVATE);
        // The banner reply is stored in the "pictrue_config" preferences. The test waits until the
        // count there is 3, which is the number of banners it expects.
        waitFor(() -> banners.getInt("top_pic_count", 0) == 3);
        AutoLoopViewPager pager = home.findViewById(com.umed.rubik.more.R.id.pager);
        // The pager's first page only holds a BitmapDrawable once its image has been loaded, so
        // the screenshot below shows the real banner.
        waitFor(() -> pager.getChildCount() > 0
                && ((ImageView) pager.getChildAt(0)).getDrawable() instanceof BitmapDrawable);

        assertEquals("网上预约挂号，就诊不用排长队", banners.getString("top_text0", null));
        // Banner image paths are turned into URLs of the test server, so the stored top_pic0
        // begins with server.url().
        assertTrue(banners.getString("top_pic0", "").startsWith(server.url()));
        assertEquals("网上预约挂号，就诊不用排长队", ((TextView) home.findViewById(R.id.home_header_text)).getText().toString());
        // A disabled activity_1 tab and a visible HomeFragment both mean the app started on the
        // home tab.
        assertFalse(home.findViewById(R.id.activity_1).isEnabled());
        assertTrue(((FragmentActivity) home).getSupportFragmentManager().findFragmentByTag("HomeFragment").isVisible());

        View decor = home.getWindow().getDecorView();
        // The screen is 360 dp wide at xhdpi, which is 2 px per dp, so the bitmap is 720 px wide.
        // The NATIVE graphics mode is what makes the window actually draw into it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/home.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Home screen written to " + png.getAbsolutePath());
    }
}
