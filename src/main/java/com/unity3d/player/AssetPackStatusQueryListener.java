/*
 * Turns a completed pack status query into one StatusQueryRunnable, posted to the looper of the
 * constructing thread. On success it reports each returned pack's name, status and error code,
 * plus the total byte count. On failure it reports status 0 and a total of 0. The error code comes
 * from the first AssetPackException in the cause chain, or is -100 if none is found. That failure
 * goes to the first queried name that appears in the exception message, or to every queried name
 * if none does.
 */
package com.unity3d.player;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetPackException;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStates;

import java.util.Iterator;
import java.util.Map;

final class AssetPackStatusQueryListener implements OnCompleteListener
{
    private IAssetPackManagerStatusQueryCallback callback;
    private Looper looper;
    private String[] packNames;

    public AssetPackStatusQueryListener(String[] packNames, IAssetPackManagerStatusQueryCallback callback)
    {
        this.callback = callback;
        looper = Looper.myLooper();
        this.packNames = packNames;
    }

    @Override
    public final void onComplete(Task task)
    {
        // With no callback there is nobody to notify, so the task result is never read.
        if(callback == null)
        {
            return;
        }
        AssetPackStates resultStates;
        try
        {
            resultStates = (AssetPackStates)task.getResult();
        }
        catch(RuntimeExecutionException e)
        {
            int status;
            int[] errorCodes;
            int[] errors;
            Throwable exception;
            String errMessage = e.getMessage();
            String[] statusNames = packNames;
            int statusCount = statusNames.length;
            // A pack named in the message gets the failure alone; otherwise every queried pack does.
            for(int i = 0; i < statusCount; i++)
            {
                String name = statusNames[i];
                // A plain substring match in array order. Example: with names {"maps","music"} and
                // a message that mentions only music, "maps" is skipped, "music" matches, and only
                // that one pack is reported.
                if(errMessage.contains(name))
                {
                    status = 0;
                    errors = new int[1];
                    errors[0] = -100;
                    exception = e;
                    do
                    {
                        if(exception instanceof AssetPackException)
                        {
                            errors[0] = ((AssetPackException)exception).getErrorCode();
                            break;
                        }

                        exception = exception.getCause();
                    }
                    while(exception != null);

                    new Handler(looper).post(new StatusQueryRunnable(callback, 0L, new String[]{name}, new int[]{status}, errors));
                    return;
                }
            }

            int[] statuses = new int[packNames.length];
            errorCodes = new int[packNames.length];
            // Each entry repeats the same cause-chain search, so all packs receive the same error
            // code.
            for(int i = 0; i < packNames.length; i++)
            {
                statuses[i] = 0;
                int errorValue = -100;
                exception = e;
                do
                {
                    if(exception instanceof AssetPackException)
                    {
                        errorValue = ((AssetPackException)exception).getErrorCode();
                        break;
                    }

                    exception = exception.getCause();
                }
                while(exception != null);

                errorCodes[i] = errorValue;
            }

            new Handler(looper).post(new StatusQueryRunnable(callback, 0L, packNames, statuses, errorCodes));
            return;
        }
        Map map = resultStates.packStates();
        int size = map.size();
        String[] names = new String[size];
        int[] statuses = new int[size];
        int[] errorArray = new int[size];
        int index = 0;
        AssetPackState state;
        // The index advances with the iterator, so names, statuses and error codes stay aligned in
        // the map's value order.
        for(Iterator i = map.values().iterator(); i.hasNext(); index++)
        {
            state = (AssetPackState)i.next();
            names[index] = state.name();
            statuses[index] = state.status();
            errorArray[index] = state.errorCode();
        }
        new Handler(looper).post(new StatusQueryRunnable(callback, resultStates.totalBytes(), names, statuses, errorArray));
    }
}
