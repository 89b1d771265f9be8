package androidx.databinding;

import android.view.View;

import com.ralvirex.bookingpoint.BR;
import com.ralvirex.bookingpoint.R;
import com.ralvirex.bookingpoint.databinding.ActivityMainBinding;

/**
 * The per-app mapper that DataBindingUtil loads by this name (the data binding compiler would
 * generate it): it maps the app's one data binding layout, activity_main, to its binding.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    if (layoutId == R.layout.activity_main) {
      return new ActivityMainBinding(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return "layout/activity_main_0".equals(tag) ? R.layout.activity_main : 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    return id == BR._all ? "_all" : null;
  }
}
