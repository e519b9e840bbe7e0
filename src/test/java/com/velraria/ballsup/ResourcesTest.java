package com.velraria.ballsup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void appResourcesLoadThroughGeneratedR() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Touch the ball to play", context.getString(R.string.touchballtoplay));
        Bitmap tiles = BitmapFactory.decodeResource(context.getResources(), R.drawable.maptiles_type1a);
        assertNotNull(tiles);
        assertEquals(16, tiles.getWidth());
    }
}
