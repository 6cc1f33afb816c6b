/*
 * Steps the user through an infrared match tree one key at a time. It refreshes a token, fetches a
 * flat node list, builds the root and its two children, and shows the current node's key. A tap
 * sends that key to the device and, on success, opens a choose screen. An IRSingleMatchResultEvent
 * then moves currentNode to its matched or mismatched child, linking that child's own children
 * from the same flat list. A matched leaf, or any match in one-step mode, adds the controller and
 * opens the success screen; running out of mismatched children returns to the category detail
 * screen.
 */
package com.xiaomi.mico.infrared.fragment;

import com.elvishew.xlog.XLog;

import skill.DeviceUtils;

import app.infrared.ui2.CategoryDetailFragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.IoTManager;
import com.xiaomi.mico.api.SmartHomeRc4Manager;
import com.xiaomi.mico.api.model.BaseResponse;
import com.xiaomi.mico.api.model.IRDevice;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog;
import com.xiaomi.mico.infrared.activity.IRSingleMatchActivity;
import com.xiaomi.mico.infrared.bean.TreeNode;
import com.xiaomi.mico.infrared.event.IRSingleMatchResultEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

public class IRSingleMatchFragment extends BaseFragment {

    /**
     * Bundle keys written by newInstance and read back in onCreateView; the two sides only need to
     * use the same constant.
     */
    private static final String EXTRA_CATEGORY_ID = "EXTRA_CATEGORY_ID";
    private static final String EXTRA_BRAND_ID = "EXTRA_BRAND_ID";
    private static final String EXTRA_CATEGORY_NAME = "EXTRA_CATEGORY_NAME";
    private static final String EXTRA_BRAND_NAME = "EXTRA_BRAND_NAME";
    private static final String EXTRA_CITY_ID = "EXTRA_CITY_ID";
    private static final String EXTRA_SP_ID = "EXTRA_SP_ID";
    private static final String EXTRA_LINEUP_ID = "EXTRA_LINEUP_ID";
    private static final String EXTRA_IS_ONE_STEP_MATCH = "EXTRA_IS_ONE_STEP_MATCH";

    /**
     * The ids are offset from the field names: hint_tv_2 feeds hintTv1, which shows the tip before
     * pressing, and hint_tv_3 feeds hintTv2, which shows the "cursor of total" progress.
     */
    @BindView(R.id.hint_tv_2) TextView hintTv1;
    @BindView(R.id.hint_tv_3) TextView hintTv2;
    @BindView(R.id.key_iv) ImageView keyIv;
    @BindView(R.id.key_iv_bg) ImageView keyIvBg;
    @BindView(R.id.key_tv) TextView keyTv;

    /**
     * Node whose key is shown and sent. The advance methods replace it. In one-step category 5,
     * sendKeyInternal also replaces it with the selectedNodes entry at selectedIndex.
     */
    private TreeNode currentNode;

    private long categoryId;
    private long brandId;
    private String categoryName;
    private String brandName;
    private long cityId;
    private long spId;
    private String lineupId;

    private String deviceId;
    private boolean oneStepMatch;
    /**
     * Filled only for one-step matching in category 5, as the pair [shown node, its matched
     * child]. selectedIndex picks which one is sent next: it is reset to 0 for a new pair or on
     * tryPowerOff, and incremented after a power key is accepted.
     */
    private List selectedNodes = new ArrayList();
    /**
     * In one-step mode, the matched child of the node being shown. For category 5, updateKeyViews
     * displays this node's key in place of currentNode's.
     */
    private TreeNode matchedNode;
    private int selectedIndex;
    /**
     * Built once in initViews, after categoryName is read, because its message embeds that name;
     * only advanceMatched shows it.
     */
    private CommonAlertDialog tipDialog;

    /**
     * Key display metadata stored under MinaKey.keyId. Lookups use ac_key for category 5 and
     * String.valueOf(id) otherwise, so an entry is only found when the server's keyId has that
     * same form.
     */
    private Map keyMap = new HashMap();
    /**
     * Flat node list from the last response, which linkChildren searches for each new current
     * node; it stays null until a response with nodes arrives.
     */
    private List nodes;

    /**
     * Packs every argument into the Bundle so they survive fragment recreation; categoryName later
     * appears in the dialog, the hints and the toasts.
     */
    public static IRSingleMatchFragment newInstance(long categoryId, long brandId, String categoryName, String brandName,
                                                    long cityId, long spId, String lineupId, boolean oneStepMatch) {
        IRSingleMatchFragment fragment = new IRSingleMatchFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_CATEGORY_ID, categoryId);
        bundle.putLong(EXTRA_BRAND_ID, brandId);
        bundle.putString(EXTRA_CATEGORY_NAME, categoryName);
        bundle.putString(EXTRA_BRAND_NAME, brandName);
        bundle.putLong(EXTRA_CITY_ID, cityId);
        bundle.putLong(EXTRA_SP_ID, spId);
        bundle.putString(EXTRA_LINEUP_ID, lineupId);
        bundle.putBoolean(EXTRA_IS_ONE_STEP_MATCH, oneStepMatch);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ir_single_match_key, container, false);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            categoryId = getArguments().getLong(EXTRA_CATEGORY_ID);
            brandId = getArguments().getLong(EXTRA_BRAND_ID);
            categoryName = getArguments().getString(EXTRA_CATEGORY_NAME);
            brandName = getArguments().getString(EXTRA_BRAND_NAME);
            cityId = getArguments().getLong(EXTRA_CITY_ID);
            spId = getArguments().getLong(EXTRA_SP_ID);
            lineupId = getArguments().getString(EXTRA_LINEUP_ID);
            // Absent values fall back to false here and to 0 for the longs; createNodesRequest
            // treats a cityId or spId of 0 as "not given".
            oneStepMatch = getArguments().getBoolean(EXTRA_IS_ONE_STEP_MATCH, false);
        }
        // The guard avoids a duplicate registration when the view is recreated on the same
        // instance; onDestroyView unregisters, so results are only delivered while the view
        // exists.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // initViews must follow the argument reads because the dialog text uses categoryName;
        // loadNodes then fills the views asynchronously.
        initViews();

        loadNodes();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread so the advance methods can touch views directly. In one-step
     * mode a single match is enough to add the controller.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIRSingleMatchResultEvent(IRSingleMatchResultEvent event) {
        if (event == null) {
            return;
        }
        boolean matched = event.matched;
        if (matched) { // 匹配成功
            if (oneStepMatch) {
                addMatchedController();
            } else {
                advanceMatched();
            }
        } else { // 匹配失败
            advanceMismatched();
        }
    }

    private void advanceMatched() {
        // A matched node with no matched child means every tested key worked, so the current
        // node's controller is added.
        if (currentNode.getMatchedChild() == null) { // 到达最后一个matched节点
            addMatchedController();
            return;
        }
        // For categories 1 to 3, matching the key with id 1 shows the tip dialog, yet the walk
        // still advances below.
        if ((categoryId == 1L // iptv
                || categoryId == 2L
                || categoryId == 3L)
                && currentNode.getKey().id == 1) {
            tipDialog.show();
        }
        // findChildNode creates children without their own children, so linkChildren must run on
        // each new current node. Without it, getMatchedChild and getMismatchedChild would be null
        // and the next answer would end the walk.
        currentNode = currentNode.getMatchedChild();
        currentNode = linkChildren(nodes, currentNode);
        updateKeyViews();
    }

    /**
     * Registers the current node's controller id with the device from DeviceUtils.getMiotDid. The
     * request runs on the io scheduler and its result is handled on the main thread by
     * onControllerAdded or onControllerAddError.
     */
    private void addMatchedController() {
        String controllerName = categoryName;
        IoTManager.getManager()
                .addController(DeviceUtils.getMiotDid(this),
                        categoryId,
                        currentNode.getController_id(),
                        categoryName,
                        lineupId,
                        brandId,
                        IRDevice.Controller.class)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose((Observable.Transformer<IRDevice.Controller, IRDevice.Controller>) getRxLifecycle())
                .subscribe(controller -> onControllerAdded(controllerName, controller),
                        throwable -> onControllerAddError(throwable));
    }

    private void advanceMismatched() {
        // No candidate is left after a failed key, so a toast names the category and the flow
        // returns to its detail screen.
        if (currentNode.getMismatchedChild() == null) { // 到达最后一个mismatched节点
            ToastUtil.showToastDefault(getString(R.string.ir_do_not_contain_key, categoryName));
            ((IRSingleMatchActivity) getHostActivity()).replaceFragment(CategoryDetailFragment.newInstance(categoryId, categoryName));
            return;
        }
        currentNode = currentNode.getMismatchedChild();
        currentNode = linkChildren(nodes, currentNode);
        // For one-step category 5, the selected pair is rebuilt around the new node. For example,
        // after a mismatch moves from A to B, selectedNodes becomes [B, B's matched child] with
        // selectedIndex 0.
        if (oneStepMatch && categoryId == 5L) { // 空调
            if (!selectedNodes.isEmpty()) {
                selectedNodes.clear();
                selectedIndex = 0;
            }
            matchedNode = currentNode.getMatchedChild();
            selectedNodes.add(currentNode);
            selectedNodes.add(matchedNode);
        }
        updateKeyViews();
    }

    /**
     * Called after the tree loads, after each advance and when key metadata arrives. A null
     * currentNode, as when the list was empty or had no nodes, leaves for the category detail
     * screen.
     */
    private void updateKeyViews() {
        if (currentNode == null) {
            ((IRSingleMatchActivity) getHostActivity()).replaceFragment(CategoryDetailFragment.newInstance(categoryId, categoryName));
            return;
        }
        IRDevice.MinaKey k = null;
        // Picks the metadata lookup: one-step category 5 shows the matched child's ac_key, the key
        // sent after power; other category 5 cases use the current ac_key, and other categories
        // use the numeric id as a string.
        if (categoryId == 5L) { // 空调
            if (oneStepMatch) {
                if (matchedNode != null) {
                    k = (IRDevice.MinaKey) keyMap.get(String.valueOf(matchedNode.getKey().ac_key));
                } else {
                    k = (IRDevice.MinaKey) keyMap.get(String.valueOf(currentNode.getKey().ac_key));
                }
            } else {
                k = (IRDevice.MinaKey) keyMap.get(String.valueOf(currentNode.getKey().ac_key));
            }
        } else {
            k = (IRDevice.MinaKey) keyMap.get(String.valueOf(currentNode.getKey().id));
        }

        // With metadata, the icon loads from keyIconUrl with the default button as a placeholder,
        // or the default button is used when the URL is empty.
        if (k != null) {
            if (!TextUtils.isEmpty(k.keyIconUrl)) {
                Glide.with(getContext())
                        .load(k.keyIconUrl)
                        .apply(new com.bumptech.glide.request.RequestOptions()
                                .placeholder(R.drawable.ir_match_button_ok))
                        .into(keyIv);
            } else {
                Glide.with(getContext())
                        .load(R.drawable.ir_match_button_ok)
                        .into(keyIv);
            }
            hintTv1.setText(k.tipsBeforeOperate);
            keyTv.setText(k.keyDisplayName);
        } else { // no MinaKey for this node
            Glide.with(getContext())
                    .load(R.drawable.ir_match_button_ok)
                    .into(keyIv);
            // Without metadata, the hint uses a fixed string formatted with categoryName, and the
            // label comes from the node's own key.
            hintTv1.setText(getResources().getString(R.string.ir_is_air_conditioner, categoryName));
            keyTv.setText(currentNode.getKey().keyDisplayName);
        }
        // Progress text comes from the node itself; for example, cursor 2 and total 5 are both
        // passed into ir_controller_match_view_6.
        hintTv2.setText(getString(R.string.ir_controller_match_view_6, currentNode.getCursor(), currentNode.getTotal()));
    }

    /**
     * The dialog's only button dismisses it. Tapping the key background sends with a progress
     * indicator and next=false, so a successful send opens the choose screen.
     */
    private void initViews() {
        tipDialog = new CommonAlertDialog.Builder(getContext())
                .setTitle(R.string.ir_controller_match_view_5)
                .setMessage(getString(R.string.ir_controller_match_view_4, categoryName))
                .setNegativeButton(R.string.dialog_know_btn, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();

        keyIvBg.setOnClickListener(this::onKeyIvBgClick);
    }

    private void onKeyIvBgClick(View view) {
        sendKey(true, false);
    }


    /**
     * The token refresh must finish before the node request is built. The tree is built on the
     * computation scheduler, and the result arrives on AndroidSchedulers.mainThread().
     */
    private void loadNodes() {
        // The progress shown here is dismissed in onNodesLoaded or onNodesError.
        // processMatchNodeList also stores nodes and starts loadKeys as a side effect.
        showProgress();
        SmartHomeRc4Manager.getInstance()
                .refreshToken()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(token -> createNodesRequest(token))
                .observeOn(Schedulers.computation())
                .map(list -> processMatchNodeList((IRDevice.MatchNodeList) list))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(getRxLifecycle())
                .subscribe(node -> onNodesLoaded((TreeNode) node), throwable -> onNodesError((Throwable) throwable));
    }

    /**
     * Seeds the walk with the root. In one-step mode it also records the root's matched child and,
     * for category 5, the first selected pair, so the first tap sends the root's key first.
     */
    private void onNodesLoaded(TreeNode o) {
        dismissProgress();
        currentNode = o;
        if (oneStepMatch) {
            matchedNode = o.getMatchedChild();
            if (categoryId == 5L) {
                selectedNodes.clear();
                selectedNodes.add(currentNode);
                selectedNodes.add(matchedNode);
            }
        }
        updateKeyViews();
    }

    private void onNodesError(Throwable throwable) {
        dismissProgress();
        XLog.e("IRSingleMatchFragment", throwable);
    }

    /**
     * Chooses the endpoint. Category 1 uses the city/provider list only when both cityId and spId
     * are nonzero; for example, cityId 0 falls back to the brand's IPTV list. One-step category 5
     * uses V3, and every other case uses the generic list.
     */
    private Observable createNodesRequest(String token) {
        Observable observable;
        if (categoryId == 1L) {
            if (cityId != 0 && spId != 0) {
                observable = ApiHelper.getSpsNodesList(cityId, spId);
            } else {
                observable = ApiHelper.getIptvNodesList(brandId);
            }
        } else if (categoryId == 5L
                && oneStepMatch) { // 空调
            observable = ApiHelper.getNodesListV3(categoryId, brandId);
        } else {
            observable = ApiHelper.getNodesList(categoryId, brandId);
        }
        return observable;
    }

    /**
     * Returns null when the response or its nodes are null, which later sends updateKeyViews to
     * the category detail screen. Key ids are collected in the same form that keyMap lookups use.
     */
    private TreeNode processMatchNodeList(IRDevice.MatchNodeList o) {
        TreeNode ret = null;
        if (o != null && o.nodes != null) {
            nodes = o.nodes;
            ret = buildTree(o.nodes);
        }
        if (o != null && o.keys != null) {
            List idList = new ArrayList();
            for (IRDevice.MatchNodeList.Key k : o.keys) {
                if (k != null) {
                    if (categoryId == 5L) { // 空调
                        idList.add(k.ac_key);
                    } else {
                        idList.add(String.valueOf(k.id));
                    }
                }
            }
            loadKeys(idList);
        }
        return ret;
    }

    /**
     * Element 0 is taken as the root; its two children are searched from index 1 and are left
     * unlinked until they become current.
     */
    private TreeNode buildTree(final List nodes) {
        if (nodes == null || nodes.isEmpty()) {
            return null;
        }
        TreeNode root = new TreeNode((IRDevice.MatchNodeList.Node) nodes.get(0));
        root.setMatchedChild(findChildNode(root.getMatched(), nodes, 1));
        root.setMismatchedChild(findChildNode(root.getMismatched(), nodes, 1));
        return root;
    }

    /**
     * The search starts at the list index equal to the target's id, so a child is only found when
     * it sits at or after that position.
     */
    private TreeNode linkChildren(final List nodes, TreeNode target) {
        if (target == null) {
            return null;
        }
        if (target.getMatched() != null) {
            target.setMatchedChild(findChildNode(target.getMatched(), nodes, target.getId()));
        }
        if (target.getMismatched() != null) {
            target.setMismatchedChild(findChildNode(target.getMismatched(), nodes, target.getId()));
        }
        return target;
    }

    /**
     * Returns a new TreeNode for the first node at or after startIndex whose id equals target, or
     * null when there is none. Relinking a node therefore creates fresh child objects each time.
     */
    private TreeNode findChildNode(int target, List nodes, int startIndex) {
        for (int i = startIndex; i < nodes.size(); i++) {
            IRDevice.MatchNodeList.Node node = (IRDevice.MatchNodeList.Node) nodes.get(i);
            if (target == node.id) {
                return new TreeNode(node);
            }
        }
        return null;
    }

    /**
     * Sends match "2" in one-step mode and "1" otherwise. A failure is only logged, so the views
     * keep the fallback texts from the node itself.
     */
    private void loadKeys(final List idList) {
        String match = oneStepMatch ? "2" : "1";
        ApiHelper.getKeyListByIds(idList, categoryName, match,
                new ApiRequest.Listener<List<IRDevice.MinaKey>>() {
                    @Override
                    public void onSuccess(List<IRDevice.MinaKey> list) {
                        if (list != null && list.size() > 0) {
                            for (IRDevice.MinaKey k : list) {
                                keyMap.put(k.keyId, k);
                            }
                        }
                        updateKeyViews();
                    }

                    @Override
                    public void onFailure(ApiError apiError) {
                        XLog.tag("IRSingleMatchFragment").e("onFailure " + apiError.getMessage());
                    }
                });
    }

    /**
     * Passes tryPowerOff=false, so selectedIndex is kept and a power-key chain can continue from
     * the next entry.
     */
    public void sendKey(boolean showProgress, boolean next) {
        sendKeyInternal(showProgress, next, false);
    }

    /**
     * Category 5 can send either an ac_key together with target_key or a numeric key id; other
     * categories always send the numeric id. In one-step category 5 with a pair, the node at
     * selectedIndex becomes current and is linked before sending.
     */
    public void sendKeyInternal(boolean showProgress, boolean next, boolean tryPowerOff) {
        if (5L == categoryId) { // 空调
            if (oneStepMatch && !selectedNodes.isEmpty()) {
                if (tryPowerOff) selectedIndex = 0;
                currentNode = (TreeNode) selectedNodes.get(selectedIndex);
                currentNode = linkChildren(nodes, currentNode);
            }
            if (currentNode == null) {
                dismissProgress();
                if (getContext() == null) {
                    return;
                }
                ToastUtil.showToastDefault(getString(R.string.ir_send_key_error));
                return;
            }

            if (showProgress) {
                showProgress();
            }
            Observable result;
            // An ac_key takes priority; a nonzero id is the fallback, and a node with neither gets
            // an error toast without a request.
            if (!TextUtils.isEmpty(currentNode.getKey().ac_key)) {
                result = IoTManager.getManager().sendControllerKeyCode(
                        DeviceUtils.getMiotDid(this),
                        currentNode.getController_id(),
                        currentNode.getKey().ac_key,
                        currentNode.getKey().target_key,
                        BaseResponse.class);
            } else if (currentNode.getKey().id != 0) {
                result = IoTManager.getManager().sendControllerKeyCode(
                        DeviceUtils.getMiotDid(this),
                        currentNode.getController_id(),
                        currentNode.getKey().id,
                        BaseResponse.class);
            } else {
                result = null;
            }

            if (result != null) {
                result.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .compose(getRxLifecycle())
                        .subscribe(baseResponse -> onPowerKeyResponse(next, (BaseResponse) baseResponse),
                                throwable -> onKeyCodeSendError((Throwable) throwable));
            } else {
                dismissProgress();
                if (getContext() == null) {
                    return;
                }
                ToastUtil.showToastDefault(getString(R.string.ir_send_key_error));
            }
        } else if (currentNode == null) {
            return;
        } else {
            if (showProgress) {
                showProgress();
            }
            Observable o = IoTManager.getManager().sendControllerKeyCode(
                    DeviceUtils.getMiotDid(this),
                    currentNode.getController_id(),
                    currentNode.getKey().id,
                    BaseResponse.class);
            o.subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(getRxLifecycle())
                    .subscribe(baseResponse -> onKeyCodeResponse(next, (BaseResponse) baseResponse),
                            throwable -> onKeyCodeFailed((Throwable) throwable));
        }
    }

    /**
     * The did from the result becomes the device id passed to the success screen. A null
     * controller or a null result shows a failure toast and returns to the category detail screen.
     */
    private void onControllerAdded(String controllerName, IRDevice.Controller controller) {
        if (controller != null) {
            if (controller.result != null) {
                deviceId = controller.result.did;
            } else {
                ToastUtil.showToastDefault(getString(R.string.ir_controlled_device_add_3, categoryName));
                ((IRSingleMatchActivity) getHostActivity()).replaceFragment(CategoryDetailFragment.newInstance(categoryId, categoryName));
                return;
            }
            XLog.d("MIIO IRSingleMatchFragment onMatchSucceedV2 电源匹配后:" + deviceId);
            ((IRSingleMatchActivity) getHostActivity()).replaceFragment(IRSingleMatchSucceedFragment.newInstance(deviceId, controllerName));
        } else {
            ToastUtil.showToastDefault(getString(R.string.ir_controlled_device_add_3, categoryName));
            ((IRSingleMatchActivity) getHostActivity()).replaceFragment(CategoryDetailFragment.newInstance(categoryId, categoryName));
        }
    }

    /**
     * Both guards return before showing a toast or navigating, because the fragment may already be
     * detached when the error arrives.
     */
    private void onControllerAddError(Throwable throwable) {
        XLog.e("IRSingleMatchFragment", throwable);
        if (getContext() == null) {
            return;
        }
        if (getHostActivity() == null) {
            return;
        }
        ToastUtil.showToastDefault(getString(R.string.ir_controlled_device_add_3, categoryName) + throwable.getMessage());
        ((IRSingleMatchActivity) getHostActivity()).replaceFragment(CategoryDetailFragment.newInstance(categoryId, categoryName));
    }

    /**
     * A response code of 0 means the key was sent. With next=true nothing else happens; otherwise
     * a choose screen opens with the key's tips and outcome texts, or blanks when keyMap has no
     * entry.
     */
    private void onKeyCodeResponse(boolean next, BaseResponse baseResponse) {
        dismissProgress();
        if ((baseResponse == null) || (baseResponse.code != 0)) {
            if (getContext() == null) {
                return;
            }
            ToastUtil.showToastResId(R.string.ir_send_key_error);
            return;
        }
        if (next) {
            return;
        }
        IRSingleMatchActivity activity = (IRSingleMatchActivity) getHostActivity();

        IRDevice.MinaKey k = (IRDevice.MinaKey) keyMap.get(String.valueOf(currentNode.getKey().id));
        if (k != null) {
            activity.addFragment(IRSingleMatchChooseFragment.newInstance(currentNode.getCursor(), categoryName,
                    k.tipsAfterOperate, k.successOperation, k.failedOperation));
        } else {
            activity.addFragment(IRSingleMatchChooseFragment.newInstance(currentNode.getCursor(), categoryName,
                    "", "", ""));
        }
    }

    /**
     * In one-step mode a power key starts a chain. With selectedNodes [A(power_on), B], a tap
     * sends A at index 0; when it succeeds, the index becomes 1 and B is sent with no progress
     * indicator. B is not a power key, so its success opens the choose screen, and B stays current
     * for the next answer.
     */
    private void onPowerKeyResponse(boolean next, BaseResponse baseResponse) {
        dismissProgress();

        if ((baseResponse == null) || (baseResponse.code != 0)) {
            if (getContext() == null) {
                return;
            }
            ToastUtil.showToastResId(R.string.ir_send_key_error);
            return;
        }

        if (oneStepMatch) { // 当前键是电源键时，继续发送下一个已选节点的按键
            // A power key is detected as ac_key "power_on" when ac_key is set; otherwise it is a
            // nonzero id whose keyId is "POWER", compared ignoring case.
            boolean currentKeyIsPOWER =
                    TextUtils.isEmpty(currentNode.getKey().ac_key)
                            ? (currentNode.getKey().id != 0) && currentNode.getKey().keyId.equalsIgnoreCase("POWER")
                            : currentNode.getKey().ac_key.equalsIgnoreCase("power_on");
            if (currentKeyIsPOWER && !selectedNodes.isEmpty()) {
                selectedIndex++;
                sendKey(false, false);
                return;
            }
        }
        if (next) {
            return;
        }
        IRSingleMatchActivity activity = (IRSingleMatchActivity) getHostActivity();

        IRDevice.MinaKey k = (IRDevice.MinaKey) keyMap.get(String.valueOf(currentNode.getKey().ac_key));
        if (k != null) {
            activity.addFragment(IRSingleMatchChooseFragment.newInstance(currentNode.getCursor(), categoryName,
                    k.tipsAfterOperate, k.successOperation, k.failedOperation));
        } else {
            activity.addFragment(IRSingleMatchChooseFragment.newInstance(currentNode.getCursor(), categoryName,
                    "", "", ""));
        }
    }

    /**
     * Used for category 5 sends; it clears the progress indicator, logs the error and, while
     * attached, appends the error message to the toast.
     */
    private void onKeyCodeSendError(Throwable throwable) {
        dismissProgress();
        XLog.e("IRSingleMatchFragment", throwable);
        if (getContext() == null) {
            return;
        }
        ToastUtil.showToastDefault(getString(R.string.ir_send_key_error) + throwable.getMessage());
    }

    /**
     * Used for the other categories, with the same handling as onKeyCodeSendError.
     */
    private void onKeyCodeFailed(Throwable throwable) {
        dismissProgress();
        XLog.e("IRSingleMatchFragment", throwable);
        if (getContext() == null) {
            return;
        }
        ToastUtil.showToastDefault(getString(R.string.ir_send_key_error) + throwable.getMessage());
    }

}
