/*
 * Shows long or short toasts from text or a string resource. Only OutOfMemoryError is caught and
 * logged; any other exception reaches the caller.
 */
package com.solbelor.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil
{
    public final static void showLongToast(Context context, String text)
    {
        try
        {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
        catch (OutOfMemoryError e)
        {
            e.printStackTrace();
        }
    }

    public final static void showLongToast(Context context, int texId)
    {
        try
        {
            // texId must name a string resource, or Toast.makeText throws
            // Resources.NotFoundException, which is not caught here.
            Toast.makeText(context, texId, Toast.LENGTH_LONG).show();
        }
        catch (OutOfMemoryError e)
        {
            e.printStackTrace();
        }
    }

    public final static void showShortToast(Context context, int texId)
    {
        try
        {
            Toast.makeText(context, texId, Toast.LENGTH_SHORT).show();
        }
        catch (OutOfMemoryError e)
        {
            e.printStackTrace();
        }
    }
}
