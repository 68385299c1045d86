package live.rainbow.android.model;

/**
 * pay_info is the signed order string handed to PayTask.payV2 unchanged.
 */
public class AlipayModel {

    private String pay_info;

    public String getPay_info() {
        return pay_info;
    }
}
