/*
 * Plain data holder for a banner entry, with an id that starts at 0.
 */
package unnamed;

public class BannerInfo
{
    public long m_id;
    public String m_links;
    public String m_title;
    public String m_describe;
    public String m_actionName;

    public BannerInfo()
    {
        m_id = 0L;
    }
}
