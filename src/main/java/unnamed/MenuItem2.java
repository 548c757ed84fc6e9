/*
 * Menu item model that defaults to enabled, with an empty icon path and name.
 */
package unnamed;

public class MenuItem2
{
    public boolean m_status;
    public String m_icoPath;
    public String m_name;

    public MenuItem2()
    {
        m_status = true;
        m_icoPath = "";
        m_name = "";
    }
}
