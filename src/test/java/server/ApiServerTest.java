package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/** What the app creates through the server stand-in is seen again on the next call. */
public class ApiServerTest {
    private static Seed http;

    @BeforeClass
    public static void start() throws Exception {
        http = new Seed(ApiServer.start());
    }

    @AfterClass
    public static void stop() {
        ApiServer.stop();
    }

    @Test
    public void registeredAccountLogsInByPasswordInBothPrograms() throws Exception {
        http.register("13811110001", "secret1");

        JsonObject wrong = http.post("companyCenter/companyAccountApp/login", null, "mobile", "13811110001", "password", "nope12");
        assertFalse(wrong.get("success").getAsBoolean());

        JsonObject login = http.call("companyCenter/companyAccountApp/login", null, "mobile", "13811110001", "password", "secret1")
                .getAsJsonObject();
        assertFalse(login.get("needPassWord").getAsBoolean());
        JsonObject center = http.call("companyCenter/companyApp/myCenter", login.get("token").getAsString()).getAsJsonObject();
        assertEquals("13811110001", center.get("loginName").getAsString());

        // The older app logs in to the same account and reads the company as companyVo.
        JsonObject old = http.call("account/login", null, "mobile", "13811110001", "password", "secret1").getAsJsonObject();
        assertEquals("NO_SUBMIT", old.getAsJsonObject("companyVo").get("authenticated").getAsString());
    }

    @Test
    public void requestWithoutLoginIsAnswered4004() throws Exception {
        JsonObject reply = http.post("companyCenter/companyApp/myCenter", "no-such-token");
        assertEquals(4004, reply.get("code").getAsInt());
        assertEquals(4004, reply.get("errCode").getAsInt());
    }

    @Test
    public void publishedJobIsListedAndMovesWithItsState() throws Exception {
        String token = http.register("13811110002", "secret2");
        http.verifyCompany(token, "测试餐饮有限公司");
        long job = http.publishJob(token, "餐厅服务员");

        JsonArray recruiting = list(token, 1);
        assertEquals(1, recruiting.size());
        assertEquals(job, recruiting.get(0).getAsJsonObject().get("partJobId").getAsLong());
        assertEquals(3, recruiting.get(0).getAsJsonObject().get("status").getAsInt());

        http.call("jobCenter/companyApp/partJob/suspend", token, "partJobId", String.valueOf(job));
        assertEquals(0, list(token, 1).size());
        assertEquals(2, list(token, 3).get(0).getAsJsonObject().get("status").getAsInt());

        // A suspended job can't be suspended again.
        assertFalse(http.post("jobCenter/companyApp/partJob/suspend", token, "partJobId", String.valueOf(job)).get("success").getAsBoolean());
    }

    @Test
    public void applicantPassedByTheCompanyLeavesTheToAcceptList() throws Exception {
        String token = http.register("13811110003", "secret3");
        http.verifyCompany(token, "测试零售有限公司");
        long job = http.publishJob(token, "理货员");
        long apply = http.apply(job, "赵六", "13911110003");

        String accept = "jobApplyCenter/applyCompanyApp/v2/toAcceptList";
        assertEquals(1, http.call(accept, token, "pageNum", "1", "pageSize", "20").getAsJsonObject().getAsJsonArray("results").size());
        http.call("jobApplyCenter/applyCompanyApp/addRemark", token, "partJobApplyId", String.valueOf(apply), "companyRemark", "面试过");
        http.call("jobApplyCenter/applyCompanyApp/pass", token, "partJobApplyId", String.valueOf(apply));

        assertEquals(0, http.call(accept, token, "pageNum", "1", "pageSize", "20").getAsJsonObject().getAsJsonArray("results").size());
        JsonObject admitted = http.call("jobApplyCenter/applyCompanyApp/v2/admittedList", token, "pageNum", "1", "pageSize", "20")
                .getAsJsonObject().getAsJsonArray("results").get(0).getAsJsonObject();
        assertEquals("面试过", admitted.get("companyRemark").getAsString());
        assertTrue(admitted.get("mobile").isJsonNull());
    }

    private static JsonArray list(String token, int tab) throws Exception {
        return http.call("prometheus/job/jobList", token, "status", String.valueOf(tab), "pageNum", "1", "pageSize", "20")
                .getAsJsonObject().getAsJsonArray("results");
    }
}
