/*
 * Backs a country-code picker. It loads the region list from a bundled JSON asset, keeps the full
 * list and a filtered copy, and narrows the copy by a keyword. The view reads rows from the
 * filtered list by position and is told whether a filter left it empty. loadRegions must run
 * before filterRegions, which reads the full list.
 */
package app.presenter;

import android.text.TextUtils;

import com.tormeza.aichat.module.RegionCode;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.stream.Collectors;

import app.callback.SizeListener;
import app.request.BaseController;
import app.request.BaseView;
import app.util.AppLog;

public class RegionPresenter extends BaseController {
    private SizeListener view;
    private List<RegionCode> allRegions;
    private List<RegionCode> filteredRegions;
    private String keyword;

    public RegionPresenter(SizeListener view) {
        this.view = view;
        filteredRegions = new ArrayList<>();
    }

    /**
     * Case-insensitive substring match on the region name, so keyword "lan" matches "Poland" and
     * "Iceland".
     */
    private boolean matchesKeyword(RegionCode regionCode) {
        return regionCode.getName().toLowerCase().contains(keyword.toLowerCase());
    }

    public RegionCode getRegion(int position) {
        return filteredRegions.get(position);
    }

    public String getKeyword() {
        return keyword;
    }

    public List<RegionCode> getRegions() {
        return filteredRegions;
    }

    public void loadRegions(String city) {
        try {
            InputStream is = getContext().getAssets().open("country-code.json");
            // The "\\A" delimiter matches only at the start of input, so next() returns the whole
            // stream as one string.
            Scanner scanner = new Scanner(is).useDelimiter("\\A");
            String json = scanner.hasNext() ? scanner.next() : "";
            is.close();
            allRegions = new Gson().fromJson(json, new TypeToken<List<RegionCode>>() {
            }.getType());
            // The filtered list starts as the full list, so every region shows before any search.
            // An IOException leaves it empty.
            filteredRegions.addAll(allRegions);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void selectRegion(int position) {
        view.onRegionSelected(position);
    }

    public void filterRegions(CharSequence key) {
        // Previous results are cleared each time, and an empty keyword restores the full list.
        filteredRegions.clear();
        keyword = key.toString();
        AppLog.info("key:" + keyword);
        if (TextUtils.isEmpty(keyword)) {
            filteredRegions.addAll(allRegions);
        } else {
            List<RegionCode> results = allRegions.stream().filter(this::matchesKeyword).collect(Collectors.toList());
            filteredRegions.addAll(results);
            AppLog.info("size:" + filteredRegions.size());
        }
        view.onFilterResult(filteredRegions.isEmpty());
    }

    @Override
    public BaseView getView() {
        return view;
    }

}
