/*
 * Plain data holder for an action entry: id, link, description, image URL, action name, and two
 * lists of title names and title colors. The id starts at 0.
 */
package unnamed;

import java.util.ArrayList;

public class ActionInfo
{
    public long m_id;
    public String m_links;
    public String m_describe;
    public String m_imageUrl;
    public String m_actionName;
    public ArrayList m_titleName;
    public ArrayList m_titleNameColor;

    public ActionInfo()
    {
        m_id = 0L;
    }
}
