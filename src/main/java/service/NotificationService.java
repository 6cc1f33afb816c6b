package service;

import com.xiaomi.mico.api.model.MinaResponse;
import com.xiaomi.mico.api.model.NotificationInfo;
import com.xiaomi.mico.api.service.MicoMinaService;

import java.util.List;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The account's notifications (such as a coming contract deduction) for speakers other than K03,
 * which ask MinaService instead.
 */
public interface NotificationService {
    String BASE_URL = MicoMinaService.BASE_URL;

    /** The notifications of the given types, a JSON array of type names. */
    @GET("notification/list")
    Observable<Response<MinaResponse<List<NotificationInfo>>>> notificationList(@Query("types") String types);
}
