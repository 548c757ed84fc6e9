/*
 * Background thread that passes its number to ApiRequests.stopCall when the number is non-empty.
 * Any exception is swallowed and nothing is reported back.
 */
package unnamed;

public final class ConnectThread extends Thread
{
    final String number;

    public ConnectThread(String s)
    {
        super();
        number = s;
    }

    public final void run()
    {
        if (!StringUtil.isEmpty(number))
            try
            {
                ApiRequests.stopCall(number);
                return;
            }
            catch (Exception exception)
            {
                return;
            }
    }
}
