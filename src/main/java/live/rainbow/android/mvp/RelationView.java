/*
 * The three follow states that RelationPresenter derives from status codes.
 */
package live.rainbow.android.mvp;

import com.dradetro.reusable.mvp.BaseView;

public interface RelationView extends BaseView {
    void following();

    void followingEachOther();

    void unFollowed();
}
