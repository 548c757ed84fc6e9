/*
 * Settings model that defaults to showing money, with domain index 1.
 */
package unnamed;

public class SettingsConfig
{
    public boolean m_showMoney;
    public int m_domainIndex;

    public SettingsConfig()
    {
        m_showMoney = true;
        m_domainIndex = 1;
    }
}
