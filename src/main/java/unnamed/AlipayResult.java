package unnamed;

import java.util.Map;

/**
 * The result map of an Alipay payV2 call; resultStatus is its status code (9000 paid, 8000 being
 * processed, anything else not paid).
 */
public final class AlipayResult {
    public String resultStatus;

    public AlipayResult(Map<String, String> result) {
        if (result != null) resultStatus = result.get("resultStatus");
    }
}
