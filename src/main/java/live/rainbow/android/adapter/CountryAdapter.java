/*
 * Presents countries with their dialing codes so one can be picked. Each row shows the country
 * name and its code prefixed with "+", so code 82 is shown as "+82". A tap posts the chosen
 * Country on the default EventBus and then closes the owning CountryFragment. The picked value
 * therefore reaches EventBus subscribers instead of being returned to a caller.
 */
package live.rainbow.android.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.dradetro.reusable.widget.BaseRecyclerAdapter;

import de.greenrobot.event.EventBus;

import java.util.List;

import live.rainbow.android.R;
import live.rainbow.android.model.Country;
import live.rainbow.android.ui.CountryFragment;

public class CountryAdapter extends BaseRecyclerAdapter<Country> {

    private CountryFragment fragment;

    public CountryAdapter(List<Country> list, CountryFragment fragment) {
        super(list);
        this.fragment = fragment;
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_country;
    }

    @Override
    public ViewHolder getViewHolder(View view) {
        return new CountryHolder(view);
    }

    class CountryHolder extends ViewHolder {

        @Bind(R.id.name)
        TextView nameTV;

        @Bind(R.id.code)
        TextView codeTV;

        public CountryHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void populate(Country country) {
            nameTV.setText(country.getCountry());
            codeTV.setText("+" + country.getCode());
        }

        @Override
        @OnClick(R.id.item)
        public void onItemClick() {
            // Every subscriber to Country events receives this item; the adapter itself keeps no
            // record of the selection.
            EventBus.getDefault().post(getCurrentItem());
            fragment.finish();
        }
    }
}
