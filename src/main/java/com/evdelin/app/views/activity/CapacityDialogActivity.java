/*
 * Shows a screen of repeated rows, each with a sharing-type spinner and a room-count field, and
 * returns a computed capacity to the caller. onCreate starts with two rows and leaves itemPosition
 * pointing at the second. The add and remove menu items move that index along with the rows. Set
 * capacity multiplies sharing type by rooms for each row it reads and sums the results. A total of
 * zero shows a warning; any other total is put in the result Intent under "Capacity" and the
 * screen finishes.
 */
package com.evdelin.app.views.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evdelin.app.DwellerApplication;
import com.evdelin.app.R;
import com.evdelin.app.utils.Helper;
import com.evdelin.app.utils.Logger;
import com.evdelin.app.utils.OKAlertDialogCallback;

public class CapacityDialogActivity extends AppCompatActivity {

  @BindView(R.id.toolbar)
  Toolbar toolbar;

  @BindView(R.id.capacity_layout)
  LinearLayout capacityLayout;

  private View capacityItem;

  private LayoutInflater inflater;

  /**
   * Index of the most recently added row. Add increments it before inserting there, and remove
   * takes the row at this index and then decrements it.
   */
  private int itemPosition = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_capacity_dialog);
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
    capacityLayout.setOrientation(LinearLayout.VERTICAL);
    inflater = LayoutInflater.from(this);
    // The row is inflated with a null parent so it is not attached here; addView places it. After
    // these two adds itemPosition is 1, the second row's index.
    capacityItem = inflater.inflate(R.layout.capacity_item, null, false);
    capacityLayout.addView(capacityItem, itemPosition++);
    capacityItem = inflater.inflate(R.layout.capacity_item, null, false);
    capacityLayout.addView(capacityItem, itemPosition);
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.capacity_dialog_menu, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
    case R.id.add_capacity:
      // Example: with rows at 0 and 1 and itemPosition 1, the index becomes 2 and the new row is
      // appended at position 2.
      itemPosition++;
      capacityItem = inflater.inflate(R.layout.capacity_item, null, false);
      capacityLayout.addView(capacityItem, itemPosition);
      break;
    case R.id.remove_capacity:
      // A row is removed only while more than two children exist, so the first two rows stay.
      if (itemPosition >= 0 && capacityLayout.getChildCount() > 2) {
        capacityLayout.removeViewAt(itemPosition);
        itemPosition--;
      }
      break;
    case R.id.set_capacity:
      int capacity = calculateCapacity();
      // A total of zero keeps the screen open and shows the ZERO_CAPACITY message instead of
      // returning a result.
      if (capacity == 0) {
        Helper.showOKAlertDialog(this, new OKAlertDialogCallback() {
          @Override
          public void onOKClicked() {
            // do nothing.
          }
        }, "",
            DwellerApplication.getInstance()
                .getAppMessages()
                .getString("ZERO_CAPACITY", ""));
      } else {
        Logger.info(String.valueOf(capacity));
        Intent intent = new Intent();
        intent.putExtra("Capacity", capacity);
        setResult(RESULT_OK, intent);
        finish();
      }
      break;
    default:
      return false;
    }
    return true;
  }

  private int calculateCapacity() {
    int numberOfchildViews = capacityLayout.getChildCount();
    int totalCapacity = 0;
    // The loop stops before the last child. Each row it reads adds sharing times rooms; for
    // example, sharing "2" with "3" rooms adds 6 to the total.
    for (int i = 0; i < numberOfchildViews - 1; i++) {
      View childView = capacityLayout.getChildAt(i);
      Spinner sharingTypeSpinner = childView.findViewById(R.id.sharing_spinner);
      EditText totalRoomEditText = childView.findViewById(R.id.total_room_edittext);

      // The selected item is cast to String and parsed as an int. A non-numeric entry fails to
      // parse, and the catch below treats it like an empty room count.
      String sharingType = (String) sharingTypeSpinner.getSelectedItem();
      String numberOfRooms = totalRoomEditText.getText().toString();
      try {
        totalCapacity += Integer.parseInt(sharingType) * Integer.parseInt(numberOfRooms);
      } catch (NumberFormatException e) {
        // A row without a number of rooms adds nothing; the other rows still count.
      }
    }
    return totalCapacity;
  }
}
