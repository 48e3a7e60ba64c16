/*
 * Draws two 14-day blood glucose line charts, one for fasting values and one for post-meal values,
 * using AChartEngine inside a support Fragment. Each chart reads its y values from a shared array
 * in SugerUtlis and takes its x labels from SugerUtlis.day14. Two fetch methods post a JSON
 * request, parse the reply with Gson and write each value into the matching array slot by day
 * number. They then schedule updateView on the handler, which rebuilds both charts from the
 * arrays.
 */
package com.easemob.chatuidemo.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.easemob.chatuidemo.domain.RequestUrlBean;
import com.easemob.chatuidemo.domain.SugerInfoBean;
import com.easemob.chatuidemo.http.HttpUtils;
import com.easemob.chatuidemo.http.RequestCallBack;
import com.easemob.chatuidemo.utils.SPUtils;
import com.easemob.chatuidemo.utils.SugerUtlis;
import com.easemob.util.DensityUtil;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import net.trasin.doctor.R;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.chart.PointStyle;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

public class Data4DayFgmActivity extends Fragment implements View.OnClickListener {

	private GraphicalView mChartView;

	private View mMainView;
	private String patienAccount;

	/**
	 * Must run before either chart is built, because both chart builders look up their containers
	 * in mMainView and the fetch methods read patienAccount.
	 */
	protected void initGui() {
		mMainView = getActivity().getLayoutInflater().inflate(R.layout.activity_data4dayfgm, null, false);

		// The stored account is later cut with substring(8), so it must be at least 8 characters
		// long or the fetch methods throw StringIndexOutOfBoundsException.
		patienAccount = SPUtils.getString(getActivity(), "patient_accountname");

		initBefChart();
		initAftChart();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflates a new view tree and builds both charts on every call, so the charts first show
		// whatever the SugerUtlis arrays hold at that moment.
		initGui();
		return mMainView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	/**
	 * Created with the no-argument constructor, so it posts to the looper of the thread that
	 * constructed the fragment.
	 */
	private Handler handler = new Handler();
	private static final String TAG = "Data4DayFgmActivity";

	private Runnable updateView = new Runnable() {

		@Override
		public void run() {
			Log.e(TAG, "界面更新");

			// Each run adds a new chart view to chart1 and chart2 without removing the earlier
			// ones, and mChartView ends up pointing at the post-meal chart.
			initBefChart();
			initAftChart();

		}
	};

	/**
	 * 数据
	 */
	private SugerInfoBean mSugerInfoBean;
	private RequestUrlBean mRequestBena;
	/**
	 * Shared by both fetch methods, which each replace it, and used again inside their callbacks
	 * to parse the reply.
	 */
	private Gson json;
	private void getBefDataForNet() {

		String mFunName = "getBloodValueByDate";

		LinkedHashMap<String, String> inField = new LinkedHashMap<String, String>();
		// Drops the first 8 characters. For example, a 12-character stored account sends only its
		// last 4 characters.
		inField.put("ACCOUNT", patienAccount.substring(8, patienAccount.length()));
		inField.put("DAYS", "14");
		// TYPE "0" selects the values stored in the fasting array, and getAftDataForNet sends "1"
		// for the post-meal array.
		inField.put("TYPE", "0");
		inField.put("DEVICE", "0");
		mRequestBena = new RequestUrlBean(mFunName, inField, null, null, null);

		json = new Gson();
		String jsonstr = json.toJson(mRequestBena);

		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		// The whole request object goes to the server as one JSON string in the single form field
		// "param".
		map.put("param", jsonstr);

		HttpUtils.post("http://api.example/MobileApi", map, new RequestCallBack() {

			@Override
			public void failure(Request request) {
				Log.e(TAG, request.toString());
			}

			@Override
			public void success(String response) {
				Log.e(TAG, response);
				try {
					mSugerInfoBean = json.fromJson(response, SugerInfoBean.class);
					// Any reply whose tag is not "1" is ignored, and the arrays and charts stay as
					// they were.
					if (TextUtils.equals(mSugerInfoBean.getTag(), "1")) {
						Log.e(TAG, "获取数据成功" + mSugerInfoBean.getResult().getOutTable().get(0).get(0).getDATE());

						if (mSugerInfoBean.getResult() == null) {
							return;
						} else {
							List<SugerInfoBean.ResultEntity.OutTableEntity> outTableEntities = mSugerInfoBean
									.getResult().getOutTable().get(0);
							for (int i = 0; i < outTableEntities.size(); i++) {
								// DAY is 1-based, so DAY "3" writes slot 2, which is drawn at x =
								// 2 under day14[2]. A DAY of 0, or one past the array length,
								// throws.
								int d=	Integer.parseInt(outTableEntities.get(i).getDAY());
								SugerUtlis.getDbBef()[d-1] = Double.parseDouble(outTableEntities
										.get(i).getVAL());
								Log.e(TAG,"血糖数据1"+SugerUtlis.getDbBef()[d-1]);
							}
							// The 300 ms delay runs updateView after this callback returns. If an
							// earlier iteration throws, the empty catch swallows it: the slots
							// already written stay changed and no redraw is posted.
							handler.postDelayed(updateView, 300);
						}
					}
					} catch(Exception e){

					}
				}
		});
	}

	private void getAftDataForNet() {

		String mFunName = "getBloodValueByDate";

		LinkedHashMap<String, String> inField = new LinkedHashMap<String, String>();
		inField.put("ACCOUNT", patienAccount.substring(8, patienAccount.length()));
		inField.put("DAYS", "14");
		inField.put("TYPE", "1");
		inField.put("DEVICE", "0");
		mRequestBena = new RequestUrlBean(mFunName, inField, null, null, null);

		json = new Gson();
		String jsonstr = json.toJson(mRequestBena);

		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("param", jsonstr);

		HttpUtils.post("http://api.example/MobileApi", map, new RequestCallBack() {

			@Override
			public void failure(Request request) {
				Log.e(TAG, request.toString());
			}

			@Override
			public void success(String response) {
				Log.e(TAG, response);
				try {
					mSugerInfoBean = json.fromJson(response, SugerInfoBean.class);
					if (TextUtils.equals(mSugerInfoBean.getTag(), "1")) {
						if (mSugerInfoBean.getResult() == null) {
							return;
						} else {
							List<SugerInfoBean.ResultEntity.OutTableEntity> outTableEntities = mSugerInfoBean
									.getResult().getOutTable().get(0);
							for (int i = 0; i < outTableEntities.size(); i++) {
								// Same 1-based DAY to index mapping as the fasting loop, but it
								// writes into the post-meal array.
								int d=	Integer.parseInt(outTableEntities.get(i).getDAY());
								SugerUtlis.getDbAft()[d-1] = Double.parseDouble(outTableEntities
										.get(i).getVAL());
							}
							handler.postDelayed(updateView, 300);
						}
					}
				} catch(Exception e){

				}
			}

				});
	}

	/******
	 * 曲线
	 * */
	private void initBefChart() {

		// Stores the current time in SugerUtlis through setRET_DATE before drawing, on every build
		// of the fasting chart.
		String time=SugerUtlis.getTime();
		SugerUtlis.setRET_DATE(time);

		String[] titles = { "空腹血糖值" };
		List<String[]> x = new ArrayList<String[]>();
		String[] d = SugerUtlis.day14;
		// There is one title, so x gets exactly one label array, pairing one to one with the
		// single values entry.
		for (int i = 0; i < titles.length; i++) {
			x.add(d);
		}
		List<double[]> values = new ArrayList<double[]>();
		values.add(SugerUtlis.getDbBef());

		int[] colors = new int[] { Color.parseColor("#2c82c9") };
		PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE };
		XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);
		int length = renderer.getSeriesRendererCount();
		for (int i = 0; i < length; i++) {
			((XYSeriesRenderer) renderer.getSeriesRendererAt(i)).setFillPoints(true);
		}
        // The y axis spans -1 to 35 mmol/L, a fixed scale with no autoscaling to the data.
        setChartSettings(renderer, "", "","mmol/L" , 1, 14, -1, 35, Color.BLACK, Color.BLACK);
        renderer.setPanEnabled(false, false);
		for (int i = 0; i < d.length; i++) {
			renderer.addXTextLabel(i,d[i]);
		}
		// Zero numeric x labels leaves only the text labels added above, one at each x position 0
		// to 13.
		renderer.setXLabels(0);
		renderer.setYLabels(10);
		renderer.setShowGrid(true);
		renderer.setXLabelsAlign(Paint.Align.RIGHT);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setZoomButtonsVisible(false);

		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(Color.WHITE);
		renderer.setMarginsColor(Color.WHITE);
		renderer.setGridColor(Color.BLACK);
		renderer.setAxesColor(Color.BLACK);
		renderer.setLabelsColor(Color.BLACK);

		renderer.setZoomEnabled(false);
		renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
        renderer.setZoomEnabled(false,false);
		renderer.setClickEnabled(false);
		XYMultipleSeriesDataset dataset = buildDataset(titles, x, values);
		dataset.getSeriesAt(0);

		 LinearLayout layout = (LinearLayout) mMainView
		 .findViewById(R.id.chart1);

		Log.e("TAG",renderer.toString()+"*******"+dataset);
		// Adds a new view to chart1 on every call, including redraws from updateView.
		mChartView = ChartFactory.getLineChartView(getActivity(), dataset, renderer);
		layout.addView(mChartView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// keep the parent from stealing touch events from the chart
		mChartView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				// Returning false leaves the event unconsumed, so the chart view still gets its
				// own touch handling.
				return false;
			}
		});

	}


	@Override
	public void onClick(View v) {
		v.getId();
	}

	private void initAftChart() {
		String[] titles = { "餐后血糖值" };

		List<String[]> x = new ArrayList<String[]>();
		String[] d = SugerUtlis.day14;
		for (int i = 0; i < titles.length; i++) {
			x.add(d);
		}
		List<double[]> values = new ArrayList<double[]>();
		values.add(SugerUtlis.getDbAft());

		int[] colors = new int[] { Color.RED };
		PointStyle[] styles = new PointStyle[] { PointStyle.CIRCLE };
		XYMultipleSeriesRenderer renderer = buildRenderer(colors, styles);
		int length = renderer.getSeriesRendererCount();
		for (int i = 0; i < length; i++) {
			((XYSeriesRenderer) renderer.getSeriesRendererAt(i)).setFillPoints(true);
		}
		// Uses the same fixed y range as the fasting chart, so the two charts can be compared by
		// eye.
		setChartSettings(renderer, "", "", "mmol/L", 1, 14, -1, 35, Color.BLACK, Color.BLACK);
		renderer.setPanEnabled(false, false);
		renderer.setXLabels(0);
		renderer.setYLabels(10);
		Log.e(TAG,"*****:"+d.length);
		for (int i = 0; i < d.length; i++) {
			renderer.addXTextLabel(i,d[i]);
		}
		renderer.setShowGrid(true);
		renderer.setXLabelsAlign(Paint.Align.RIGHT);
		renderer.setYLabelsAlign(Paint.Align.RIGHT);
		renderer.setZoomButtonsVisible(false);

		renderer.setApplyBackgroundColor(true);
		renderer.setBackgroundColor(Color.WHITE);
		renderer.setMarginsColor(Color.WHITE);
		renderer.setGridColor(Color.BLACK);
		renderer.setAxesColor(Color.BLACK);
		renderer.setLabelsColor(Color.BLACK);

		renderer.setZoomEnabled(false);
		renderer.setOrientation(XYMultipleSeriesRenderer.Orientation.HORIZONTAL);
		renderer.setZoomEnabled(false, false);

		renderer.setClickEnabled(false);
		XYMultipleSeriesDataset dataset = buildDataset(titles, x, values);
		dataset.getSeriesAt(0);

		LinearLayout layout = (LinearLayout) mMainView
				.findViewById(R.id.chart2);
		// This chart sets no touch listener, so its parent may still intercept touches over it.
		mChartView = ChartFactory.getLineChartView(getActivity(), dataset, renderer);
		layout.addView(mChartView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));


	}
	/**
	 * Adds one series per title. Point k goes at x = k with y = yValues[k], for as many points as
	 * the matching label array has. A y array shorter than its label array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public void addXYSeries(XYMultipleSeriesDataset dataset, String[] titles, List<String[]> xValues,
							List<double[]> yValues, int scale) {
		int length = titles.length;
		for (int i = 0; i < length; i++) {
			XYSeries series = new XYSeries(titles[i], scale);
			String[] xV = xValues.get(i);
			double[] yV = yValues.get(i);
			int seriesLength = xV.length;
			for (int k = 0; k < seriesLength; k++) {
				// The x positions are indexes, not label values, and this is what lines the points
				// up with the text labels added at the same indexes.
				series.add(k, yV[k]);
			}
			dataset.addSeries(series);
		}
	}
	protected XYMultipleSeriesRenderer buildRenderer(int[] colors, PointStyle[] styles) {
		XYMultipleSeriesRenderer renderer = new XYMultipleSeriesRenderer();
		// Adds one series renderer per color, so colors and styles must be the same length as
		// titles, or the series and renderers will not match up.
		setRenderer(renderer, colors, styles);
		return renderer;
	}

	protected void setRenderer(XYMultipleSeriesRenderer renderer, int[] colors, PointStyle[] styles) {
		// Text sizes are converted from sp to pixels, so labels scale with the user's font
		// setting.
		renderer.setAxisTitleTextSize(DensityUtil.sp2px(getActivity(), 8));
		renderer.setChartTitleTextSize(DensityUtil.sp2px(getActivity(), 10));
		renderer.setLabelsTextSize(DensityUtil.sp2px(getActivity(), 8));
		renderer.setXLabelsColor(Color.BLACK);
		renderer.setYLabelsColor(0, Color.BLACK);
		renderer.setLegendTextSize(DensityUtil.sp2px(getActivity(), 10));
		renderer.setPointSize(5);
		int width=DensityUtil.dip2px(getActivity(),15);
		int top=DensityUtil.dip2px(getActivity(),20);
		int xr=DensityUtil.dip2px(getActivity(),5);
		int yr=DensityUtil.dip2px(getActivity(),10);
		// AChartEngine orders margins as top, left, bottom, right. This gives top 10dp, left 20dp,
		// bottom 15dp and right 5dp, where the wider left side leaves room for the y labels.
		int[] margins = {yr,top,width,xr};
		renderer.setMargins(margins);
		int length = colors.length;
		for (int i = 0; i < length; i++) {
			XYSeriesRenderer r = new XYSeriesRenderer();
			r.setColor(colors[i]);
			// styles[i] is read for each color, so styles needs at least as many entries as
			// colors.
			r.setPointStyle(styles[i]);
			renderer.addSeriesRenderer(r);
		}
	}

	protected void setChartSettings(XYMultipleSeriesRenderer renderer, String title, String xTitle, String yTitle,
			double xMin, double xMax, double yMin, double yMax, int axesColor, int labelsColor) {
		// Sets the titles, the y-axis bounds and the axis and label colors. xMin and xMax are not
		// set on the renderer here.
		renderer.setChartTitle(title);
		renderer.setXTitle(xTitle);
		renderer.setYTitle(yTitle);

		renderer.setYAxisMin(yMin);
		renderer.setYAxisMax(yMax);
		renderer.setAxesColor(axesColor);
		renderer.setLabelsColor(labelsColor);
	}
	protected XYMultipleSeriesDataset buildDataset(String[] titles, List<String[]> xValues, List<double[]> yValues) {
		XYMultipleSeriesDataset dataset = new XYMultipleSeriesDataset();
		// Scale 0 puts every series on the renderer's first y axis, whose bounds setChartSettings
		// sets.
		addXYSeries(dataset, titles, xValues, yValues, 0);
		return dataset;
	}

}
