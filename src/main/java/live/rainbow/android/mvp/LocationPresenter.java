/*
 * Presenter bound to GoogleLocationView that only stores the view and adds no behavior.
 */
package live.rainbow.android.mvp;

import com.dradetro.reusable.mvp.BasePresenter;

public class LocationPresenter extends BasePresenter<GoogleLocationView> {

    public LocationPresenter(GoogleLocationView view) {
        super(view);
    }
}
