/*
 * Robolectric tests that check the app's generated resource ids against the packaged resources.
 * They cover fixed string, integer and colour values, every drawable, mipmap and raw entry found
 * by reflection over the R nested classes, two themes' attributes, and the manifest's application
 * references. The last tests check the mapping from each id back to its type, entry and package
 * names. All tests share one application Context and its Resources, and none relies on another
 * having run first.
 */
package com.caldenor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {

    /**
     * JUnit builds a new instance for each test method, so these fields are filled again for every
     * test from the runner's application.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources resources = context.getResources();

    @Test
    public void stringsAndIntegerResolve() {
        assertEquals("Caldenor", resources.getString(R.string.app_name));
        assertEquals("contain", resources.getString(R.string.expo_splash_screen_resize_mode));
        assertEquals("false", resources.getString(R.string.expo_splash_screen_status_bar_translucent));
        assertEquals("light", resources.getString(R.string.expo_system_ui_user_interface_style));
        assertEquals("localhost", resources.getString(R.string.react_native_dev_server_ip));
        assertEquals(8081, resources.getInteger(R.integer.react_native_dev_server_port));
    }

    @Test
    public void coloursResolve() {
        // Colours are ARGB ints; the leading FF is full alpha, which makes the literal a negative
        // int that matches what getColor returns.
        assertEquals(0xFF023C69, context.getColor(R.color.colorPrimary));
        assertEquals(0xFF012440, context.getColor(R.color.colorPrimaryDark));
        assertEquals(0xFFFFFFFF, context.getColor(R.color.iconBackground));
        assertEquals(0xFF023C69, context.getColor(R.color.notification_icon_color));
        assertEquals(0xFFF5F5F5, context.getColor(R.color.splashscreen_background));
    }

    @Test
    public void drawablesAndMipmapsLoad() throws Exception {
        // Each public static int field is a resource id read with getInt(null), and the field name
        // becomes the assertion message so a failure names the resource.
        for (Field field : R.drawable.class.getFields()) {
            assertNotNull(field.getName(), context.getDrawable(field.getInt(null)));
        }
        for (Field field : R.mipmap.class.getFields()) {
            assertNotNull(field.getName(), context.getDrawable(field.getInt(null)));
        }
    }

    @Test
    public void rawResourcesOpenAsStreams() throws Exception {
        for (Field field : R.raw.class.getFields()) {
            // Try-with-resources closes each stream; the test checks only that opening succeeds
            // and returns a stream.
            try (InputStream in = resources.openRawResource(field.getInt(null))) {
                assertNotNull(field.getName(), in);
            }
        }
    }

    @Test
    public void stylesApplyAsThemes() {
        // The order of this array fixes the indexes 0, 1 and 2 used by getColor below; a missing
        // attribute falls back to the default 0 and fails the comparison.
        int[] attrs = {android.R.attr.colorPrimary, android.R.attr.colorPrimaryDark, android.R.attr.windowBackground};
        Resources.Theme app = resources.newTheme();
        app.applyStyle(R.style.AppTheme, true);
        TypedArray values = app.obtainStyledAttributes(attrs);
        assertEquals(context.getColor(R.color.colorPrimary), values.getColor(0, 0));
        assertEquals(context.getColor(R.color.colorPrimaryDark), values.getColor(1, 0));
        // Released before the variable is reused for the splash theme.
        values.recycle();

        Resources.Theme splash = resources.newTheme();
        splash.applyStyle(R.style.Theme_App_SplashScreen, true);
        values = splash.obtainStyledAttributes(attrs);
        assertEquals(context.getColor(R.color.colorPrimary), values.getColor(0, 0));
        assertEquals(context.getColor(R.color.splashscreen_background), values.getColor(2, 0));
        values.recycle();
    }

    @Test
    public void manifestNamesTheApplicationsResources() {
        ApplicationInfo info = context.getApplicationInfo();
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(R.mipmap.ic_launcher, info.icon);
        assertEquals(R.mipmap.ic_launcher_round, info.roundIconRes);
        assertEquals(R.style.AppTheme, info.theme);
    }

    @Test
    public void everyIdInRNamesItsResource() throws Exception {
        for (Class<?> type : R.class.getClasses()) {
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                // Style field names use underscores where the resource names use dots, so
                // Theme_App_SplashScreen is compared as Theme.App.SplashScreen; every underscore
                // is replaced.
                String name = type == R.style.class ? field.getName().replace('_', '.') : field.getName();
                // The nested class name is the resource type, so R.mipmap must map to "mipmap".
                assertEquals(name, type.getSimpleName(), resources.getResourceTypeName(id));
                assertEquals(name, resources.getResourceEntryName(id));
                assertEquals(name, "com.caldenor.app", resources.getResourcePackageName(id));
            }
        }
    }

    @Test
    public void idThatRDoesNotHoldIsNotFound() {
        // Expects no string entry at the id just after app_name, so the lookup throws
        // NotFoundException.
        assertThrows(Resources.NotFoundException.class, () -> resources.getString(R.string.app_name + 1));
    }
}
