/*
 * Lets the user pick a booking day and an hour slot for an order, or explicitly pick neither, and
 * sends that choice to the server. initData builds one DateItem per date cell (today onward, as
 * day-start seconds) and one HourItem per hour cell starting at 9. The grid init methods label the
 * cells and attach click handlers that find their item through the cell's index tag. Picking a
 * date fetches that day's occupied hours, and picking an hour fetches the occupied dates;
 * deselecting resets the other grid to all available. Each change updates item flags first and
 * then repaints from them.
 */
package com.cyritro.mihuatouplus.v2.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.cyritro.api.Api3;
import com.cyritro.api.ResponseObserver;
import com.cyritro.api.model.response.BaseResponse;
import com.cyritro.api.newmodel.response.DateOccupyResponse;
import com.cyritro.api.newmodel.response.HourOccupyResponse;
import com.cyritro.mihuatouplus.R;
import com.cyritro.mihuatouplus.application.Member;
import com.cyritro.mihuatouplus.application.MemberNotFoundException;
import com.cyritro.mihuatouplus.event.BookingDateConfirmEvent;
import com.cyritro.mihuatouplus.event.SignalCenter;
import com.trello.rxlifecycle2.RxLifecycle;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class BookingDateChooseActivity extends BaseActivity {

  @BindView(R.id.date_grid_layout)
  protected GridLayout dateGridLayout;
  @BindView(R.id.hour_grid_layout)
  protected GridLayout hourGridLayout;
  @BindView(R.id.choose_nothing_radio)
  protected ImageView chooseNothingRadioView;
  @BindView(R.id.title_bar_text)
  protected TextView titleBar;

  /**
   * Selected positions in dateList/hourList, or -1 for none; each last* index mirrors its current
   * index after every click so the previous cell can be deselected when another is picked.
   */
  private int dateIndex = -1;
  private int lastDateIndex = -1;
  private int hourIndex = -1;
  private int lastHourIndex = -1;
  private String hairdresserId;
  private String orderId;
  /**
   * True after the "choose nothing" option is tapped; any date or hour click resets it, and
   * confirm accepts it in place of a full date and hour selection.
   */
  private boolean chooseNothing = false;
  /**
   * Progress overlay shown around every network call and dismissed in the observers' onFinish.
   */
  private KProgressHUD hud;

  /**
   * Indexed by Calendar.DAY_OF_WEEK minus one, so Sunday (value 1) maps to index 0.
   */
  private String[] weekNameArray = new String[] {
      "周日", "周一", "周二", "周三", "周四", "周五", "周六"
  };

  /**
   * Both lists are filled in initData with exactly one item per child of the matching grid, so
   * cell index and list index line up.
   */
  private List<DateItem> dateList = new ArrayList<>(8);
  private List<HourItem> hourList = new ArrayList<>(13);

  /**
   * State for one date cell: datetime is the start of that day in epoch seconds, and selected
   * takes precedence over available when rendering.
   */
  public static class DateItem {
    public long datetime;
    public boolean available;
    public boolean selected;
  }

  /**
   * State for one hour cell: hour is the hour of day sent to the server, and available is cleared
   * when the chosen date has that hour occupied.
   */
  public static class HourItem {
    public int hour;
    public boolean available;
    public boolean selected;
  }

  @OnClick(R.id.back_arrow)
  protected void back() {
    finish();
  }

  @OnClick(R.id.choose_nothing)
  protected void chooseNothing() {
    // Clears any date and hour selection, repaints only the cells that were selected, and marks
    // both grids fully available, so confirm later sends zeros for both.
    chooseNothing = true;
    renderChooseNothingView();
    if (-1 != dateIndex) {
      dateList.get(dateIndex).selected = false;
      renderDateItemView(dateIndex);
    }
    dateIndex = -1;
    lastDateIndex = dateIndex;

    if (-1 != hourIndex) {
      hourList.get(hourIndex).selected = false;
      renderHourItemView(hourIndex);
    }
    hourIndex = -1;
    lastHourIndex = hourIndex;

    clearOccupyDate();
    clearOccupyHour();
  }

  @OnClick(R.id.confirm_booking_date)
  protected void confirm() {
    // Proceeds only with "choose nothing" or with both a date and an hour; a date alone or an hour
    // alone shows a prompt instead.
    if (chooseNothing || (-1 != dateIndex && -1 != hourIndex)) {
      hud.show();
      // Resolves the logged-in member first, then on the io scheduler calls the confirm API with
      // the member's token and this order's id.
      Member.getInstance(getActivity())
              .exist()
              .observeOn(Schedulers.io())
              .flatMap(new Function<Member, SingleSource<BaseResponse>>() {
                @Override
                public SingleSource<BaseResponse> apply(@NonNull Member member)
                    throws Exception {
                  long datetime;
                  // With no date selected (the "choose nothing" path) the server receives 0 for
                  // the datetime, and likewise 0 for the hour.
                  if (-1 == dateIndex) {
                    datetime = 0L;
                  } else {
                    datetime = dateList.get(dateIndex).datetime;
                  }

                  return Api3.confirmDateHour(
                          (-1 == hourIndex) ? 0 : hourList.get(hourIndex).hour,
                          datetime,
                          member.getToken(),
                          orderId);
                }
              })
              .observeOn(AndroidSchedulers.mainThread())
              .compose(RxLifecycle.<BaseResponse, ActivityEvent>bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
              .subscribe(new ResponseObserver<BaseResponse>() {
                @Override
                public void onTokenInvalid(String message) {
                  goToLogin();
                }

                @Override
                public void onCodeError(int code, String message) {
                  showToast(message);
                }

                @Override
                public void onException(Throwable e) {
                  // A missing member surfaces as this exception from the exist() step and is
                  // treated like an expired token.
                  if (e instanceof MemberNotFoundException) {
                    goToLogin();
                  } else {
                    showToast("请求失败");
                  }
                }

                @Override
                public void onResponse(@NonNull BaseResponse response) {
                  // Notifies other screens through SignalCenter that the booking time was
                  // confirmed, then closes this one.
                  SignalCenter.send(new BookingDateConfirmEvent());
                  finish();
                }

                @Override
                public void onFinish() {
                  hud.dismiss();
                }
              });
    } else {
      showToast("请选择时间和日期");
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.zz_activity_booking_date_choose);
    ButterKnife.bind(this);

    // Must run before initDateGrid, which reads dateList by cell index to label the date cells.
    initData();

    initDateGrid();
    initHourGrid();
    renderDateGridLayout();
    renderHourGridLayout();
    titleBar.setText("选择时间");

    hud = KProgressHUD.create(this);

    // The hairdresser id is needed only by the occupancy requests, which start from a click, so
    // reading it after the grids are set up is enough.
    Intent intent = getIntent();
    hairdresserId = intent.getStringExtra("HAIRDRESSER_ID");
    orderId = intent.getStringExtra("ORDER_ID");
  }

  // Returns the week day name and the "MM-dd" date for a timestamp in seconds.
  private String[] getDateItemInfo(long timeStampSeconds) {
    GregorianCalendar gc = new GregorianCalendar(Locale.CHINA);
    gc.setTimeInMillis(timeStampSeconds * 1000L);
    // Example: a Monday has DAY_OF_WEEK 2, which selects index 1 of weekNameArray.
    String weekName = weekNameArray[gc.get(Calendar.DAY_OF_WEEK) - 1];
    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.CHINA);
    // The "MM-dd" label is formatted in GMT+8, while the weekday comes from the calendar's default
    // time zone.
    sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
    String dateName = sdf.format(new Date(timeStampSeconds * 1000));
    return new String[] { weekName, dateName };
  }

  /**
   * Each date cell is a ViewGroup whose child 0 shows the weekday and child 1 the "MM-dd" date.
   */
  private void initDateGrid() {
    int childCount = dateGridLayout.getChildCount();
    for (int i = 0; i < childCount; i++) {
      ViewGroup child = (ViewGroup) dateGridLayout.getChildAt(i);
      // The index tag lets one listener shape serve every cell and find its DateItem.
      child.setTag(i);
      String[] dateInfo = getDateItemInfo(dateList.get(i).datetime);
      TextView weekText = (TextView) child.getChildAt(0);
      weekText.setText(dateInfo[0]);
      TextView dateText = (TextView) child.getChildAt(1);
      dateText.setText(dateInfo[1]);
      child.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          chooseNothing = false;
          renderChooseNothingView();
          // This local dateIndex shadows the field, so the field is reached through
          // BookingDateChooseActivity.this.
          int dateIndex = (int) v.getTag();
          DateItem dateItem = dateList.get(dateIndex);
          if (dateItem.selected) {
            dateItem.selected = false;
            BookingDateChooseActivity.this.dateIndex = -1;

            renderDateItemView(dateIndex);
            lastDateIndex = BookingDateChooseActivity.this.dateIndex;

            // Deselecting the date removes the hour restrictions it caused, making every hour
            // selectable again.
            clearOccupyHour();
          } else {
            // Taps on unavailable dates are ignored.
            if (dateItem.available) {
              dateItem.selected = true;
              BookingDateChooseActivity.this.dateIndex = dateIndex;

              // lastDateIndex still holds the previous selection here, so that cell is unselected
              // and repainted before the new one.
              if (-1 != lastDateIndex) {
                dateList.get(lastDateIndex).selected = false;
                renderDateItemView(lastDateIndex);
              }
              renderDateItemView(dateIndex);

              lastDateIndex = BookingDateChooseActivity.this.dateIndex;

              // Greys out the hours already taken on the newly chosen date.
              getOccupyHour();
            }
          }
        }
      });
    }
  }

  /**
   * Hour cells are single TextViews; as with dates, the index tag maps a tapped cell to its
   * HourItem.
   */
  private void initHourGrid() {
    int childCount = hourGridLayout.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = hourGridLayout.getChildAt(i);
      child.setTag(i);
      child.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          chooseNothing = false;
          renderChooseNothingView();
          int hourIndex = (int) v.getTag();
          HourItem hourItem = hourList.get(hourIndex);
          if (hourItem.selected) {
            hourItem.selected = false;
            BookingDateChooseActivity.this.hourIndex = -1;
            lastHourIndex = BookingDateChooseActivity.this.hourIndex;
            renderHourItemView(hourIndex);

            // Deselecting the hour makes every date selectable again.
            clearOccupyDate();
          } else {
            if (hourItem.available) {
              hourItem.selected = true;
              BookingDateChooseActivity.this.hourIndex = hourIndex;

              if (-1 != lastHourIndex) {
                hourList.get(lastHourIndex).selected = false;
                renderHourItemView(lastHourIndex);
              }
              renderHourItemView(hourIndex);

              lastHourIndex = BookingDateChooseActivity.this.hourIndex;

              // Greys out the dates on which the chosen hour is already taken.
              getOccupyDate();
            }
          }
        }
      });
    }
  }

  /**
   * Marks every item available without touching selection, then repaints the whole grid.
   */
  private void clearOccupyDate() {
    for (int i = 0; i < dateList.size(); i++) {
      DateItem dateItem = dateList.get(i);
      dateItem.available = true;
    }
    renderDateGridLayout();
  }

  private void clearOccupyHour() {
    for (int i = 0; i < hourList.size(); i++) {
      HourItem hourItem = hourList.get(i);
      hourItem.available = true;
    }
    renderHourGridLayout();
  }

  /**
   * Requires hourIndex to point at a valid item, which is true when it is called from the hour
   * click handler.
   */
  private void getOccupyDate() {
    final HourItem hourItem = hourList.get(hourIndex);
    hud.show();
    Api3.fetchDateOccupyData(hourItem.hour, hairdresserId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycle.<DateOccupyResponse, ActivityEvent>bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
            .subscribe(new ResponseObserver<DateOccupyResponse>() {
              @Override
              public void onTokenInvalid(String message) {
              }

              @Override
              public void onCodeError(int code, String message) {
                showToast(message);
              }

              @Override
              public void onException(Throwable e) {
              }

              @Override
              public void onResponse(@NonNull DateOccupyResponse response) {
                List<Long> occupyDateList = response.getData();
                for (int i = 0; i < dateList.size(); i++) {
                  DateItem dateItem = dateList.get(i);
                  dateItem.available = true;
                  // Each occupied value is converted by getWeeHourTimeStamp, which reads it as
                  // milliseconds, and compared with the cell's day-start seconds; one match is
                  // enough to mark the date unavailable.
                  for (int j = 0; j < occupyDateList.size(); j++) {
                    long occupyDateTime = occupyDateList.get(j);
                    occupyDateTime = getWeeHourTimeStamp(occupyDateTime);
                    if (dateItem.datetime == occupyDateTime) {
                      dateItem.available = false;
                      break;
                    }
                  }
                }
                // Repaints all date cells, so a still-selected date keeps its selected look even
                // if it became occupied.
                renderDateGridLayout();
              }

              @Override
              public void onFinish() {
                hud.dismiss();
              }
            });
  }

  /**
   * Requires dateIndex to be valid; it sends the day-start seconds of the chosen date.
   */
  private void getOccupyHour() {
    DateItem dateItem = dateList.get(dateIndex);
    hud.show();
    Api3.fetchHourOccupyData(dateItem.datetime, hairdresserId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(RxLifecycle.<HourOccupyResponse, ActivityEvent>bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
            .subscribe(new ResponseObserver<HourOccupyResponse>() {
              @Override
              public void onTokenInvalid(String message) {
              }

              @Override
              public void onCodeError(int code, String message) {
                showToast(message);
              }

              @Override
              public void onException(Throwable e) {
              }

              @Override
              public void onResponse(@NonNull HourOccupyResponse response) {
                List<Integer> occupyHourList = response.getData();
                for (int i = 0; i < hourList.size(); i++) {
                  HourItem hourItem = hourList.get(i);
                  hourItem.available = true;
                  for (int j = 0; j < occupyHourList.size(); j++) {
                    // The Integer from the list is unboxed for the comparison, so the hour values
                    // themselves are compared.
                    if (hourItem.hour == occupyHourList.get(j)) {
                      hourItem.available = false;
                      break;
                    }
                  }
                }
                renderHourGridLayout();
              }

              @Override
              public void onFinish() {
                hud.dismiss();
              }
            });
  }

  private void renderDateGridLayout() {
    for (int i = 0; i < dateGridLayout.getChildCount(); i++) {
      renderDateItemView(i);
    }
  }

  private void renderDateItemView(int idx) {
    ViewGroup child = (ViewGroup) dateGridLayout.getChildAt(idx);
    DateItem dateItem = dateList.get(idx);
    TextView weekTextChild = (TextView) child.getChildAt(0);
    TextView dateTextChild = (TextView) child.getChildAt(1);
    // Selected wins over available, and available over occupied, so only these three looks exist.
    if (dateItem.selected) {
      child.setBackgroundColor(ContextCompat.getColor(this, R.color.mainGreen));
      weekTextChild.setTextColor(Color.WHITE);
      dateTextChild.setTextColor(Color.WHITE);
    } else if (dateItem.available) {
      child.setBackgroundResource(R.drawable.shape_date_item_deep);
      weekTextChild.setTextColor(Color.parseColor("#9f9f9f"));
      dateTextChild.setTextColor(Color.BLACK);
    } else {
      child.setBackgroundResource(R.drawable.shape_date_item_gray);
      int colorGray = Color.parseColor("#dadada");
      weekTextChild.setTextColor(colorGray);
      dateTextChild.setTextColor(colorGray);
    }
  }

  private void renderHourGridLayout() {
    for (int i = 0; i < hourGridLayout.getChildCount(); i++) {
      renderHourItemView(i);
    }
  }

  /**
   * Same precedence as the date cells, but only the text color differs between available and
   * occupied hours.
   */
  private void renderHourItemView(int idx) {
    TextView child = (TextView) hourGridLayout.getChildAt(idx);
    HourItem hourItem = hourList.get(idx);
    if (hourItem.selected) {
      child.setBackgroundColor(ContextCompat.getColor(this, R.color.mainGreen));
      child.setTextColor(Color.WHITE);
    } else if (hourItem.available) {
      child.setBackgroundColor(Color.TRANSPARENT);
      child.setTextColor(Color.BLACK);
    } else {
      child.setBackgroundColor(Color.TRANSPARENT);
      child.setTextColor(Color.parseColor("#dadada"));
    }
  }

  private void renderChooseNothingView() {
    chooseNothingRadioView.setImageResource(chooseNothing ?
            R.mipmap.zz_radio_full : R.mipmap.zz_radio_empty);
  }

  private void initData() {
    for (int i = 0; i < dateGridLayout.getChildCount(); i++) {
      DateItem dateItem = new DateItem();
      // Example: index 2 is now plus two days, floored to midnight of that day and returned in
      // seconds.
      dateItem.datetime = getWeeHourTimeStamp(
              System.currentTimeMillis() + i * 24 * 60 * 60 * 1000);
      dateItem.available = true;
      dateItem.selected = false;
      dateList.add(dateItem);
    }

    // Hour slots start at 9 o'clock.
    for (int i = 0; i < hourGridLayout.getChildCount(); i++) {
      HourItem hourItem = new HourItem();
      // Cell index 3, for example, becomes hour 12.
      hourItem.hour = 9 + i;
      hourItem.available = true;
      hourItem.selected = false;
      hourList.add(hourItem);
    }
  }

  // Takes a timestamp in milliseconds and returns the start of that day in seconds.
  private long getWeeHourTimeStamp(long timeStamp) {
    GregorianCalendar gc = new GregorianCalendar(Locale.CHINA);
    gc.setTimeInMillis(timeStamp);
    // Zeroing the time fields keeps the calendar date, so any moment of a day maps to the same
    // value, e.g. 10:30 and 23:59 of one day both give that day's 00:00:00.000.
    gc.set(Calendar.HOUR_OF_DAY, 0);
    gc.set(Calendar.MINUTE, 0);
    gc.set(Calendar.SECOND, 0);
    gc.set(Calendar.MILLISECOND, 0);
    return gc.getTimeInMillis() / 1000L;
  }

}
