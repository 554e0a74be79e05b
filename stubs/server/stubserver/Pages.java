/*
 * The survey pages of the stand-in web API (see StubServer): the join forms, which define the
 * checkform() that the app's submit button calls, what posting a form answers, and the results.
 * A survey that can't be joined answers a JSON refusal instead of the form, as the app expects.
 */
package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

class Pages {

	static boolean joined(JSONObject survey, JSONObject user) throws Exception {
		JSONArray ids = survey.optJSONArray("joined");
		for (int i = 0; user != null && ids != null && i < ids.length(); i++) {
			if (ids.getLong(i) == user.getLong("id")) {
				return true;
			}
		}
		return false;
	}

	/** Why this user can't join the survey, or null when the form may be shown. */
	static String surveyRefusal(JSONObject survey, JSONObject user) throws Exception {
		if (user == null) {
			return "请先登录";
		} else if (survey == null) {
			return "调研不存在";
		} else if (survey.optInt("start_flag") != 1) {
			return "调研尚未开始";
		} else if (survey.optInt("end_flag") == 1) {
			return "调研已结束";
		} else if (joined(survey, user)) {
			return "您已参加过调研！";
		}
		return null;
	}

	static String lectureRefusal(JSONObject lecture, JSONObject user) throws Exception {
		if (user == null) {
			return "请先登录";
		} else if (lecture == null) {
			return "视频不存在";
		} else if (lecture.optInt("survey_flag") != 1) {
			return "该视频没有调查";
		} else if (StubServer.answered(user, lecture)) {
			return "您已参加过该调查";
		}
		return null;
	}

	static StubServer.Reply join(JSONObject survey, JSONObject user, String token) throws Exception {
		String refusal = surveyRefusal(survey, user);
		return refusal != null ? StubServer.ok(StubServer.fail(refusal)) : StubServer.html(form(
				survey.getString("survey_title"), survey.getJSONArray("questions"),
				"/apisurvey/submit/" + survey.getLong("id") + "?token=" + token));
	}

	static StubServer.Reply lectureSurvey(JSONObject lecture, JSONObject user, String token) throws Exception {
		String refusal = lectureRefusal(lecture, user);
		return refusal != null ? StubServer.ok(StubServer.fail(refusal)) : StubServer.html(form(
				lecture.getString("lecture_title"), lecture.getJSONArray("survey"),
				"/apilecture/survey-submit?id=" + lecture.getLong("id") + "&amp;token=" + token));
	}

	/** The form posted by checkform(): records the answers and marks the user joined. */
	static StubServer.Reply submitSurvey(JSONObject survey, StubServer.Req r) throws Exception {
		String refusal = surveyRefusal(survey, r.user);
		if (refusal == null) {
			refusal = record(survey.getJSONArray("questions"), r);
		}
		if (refusal == null) {
			survey.getJSONArray("joined").put(r.user.getLong("id"));
		}
		return StubServer.html(page("调研", "", "<p>" + (refusal == null ? "提交成功，感谢您的参与！" : refusal) + "</p>"));
	}

	static StubServer.Reply submitLecture(JSONObject lecture, StubServer.Req r) throws Exception {
		String refusal = lectureRefusal(lecture, r.user);
		if (refusal == null) {
			refusal = record(lecture.getJSONArray("survey"), r);
		}
		if (refusal == null) {
			StubServer.markAnswered(r.user, lecture);
		}
		return StubServer.html(page("调查", "", "<p>" + (refusal == null ? "提交成功，感谢您的参与！" : refusal) + "</p>"));
	}

	/** Counts the answers q0, q1, ... (option indexes); all must be there. */
	static String record(JSONArray questions, StubServer.Req r) throws Exception {
		int[] picks = new int[questions.length()];
		for (int i = 0; i < picks.length; i++) {
			picks[i] = (int) StubServer.num(r, "q" + i, -1);
			if (picks[i] < 0 || picks[i] >= questions.getJSONObject(i).getJSONArray("options").length()) {
				return "请回答全部问题";
			}
		}
		for (int i = 0; i < picks.length; i++) {
			JSONArray votes = questions.getJSONObject(i).getJSONArray("votes");
			votes.put(picks[i], votes.optInt(picks[i]) + 1);
		}
		return null;
	}

	static String form(String title, JSONArray questions, String action) throws Exception {
		StringBuilder b = new StringBuilder("<form id=\"survey_form\" method=\"post\" action=\"" + action + "\">");
		for (int i = 0; i < questions.length(); i++) {
			JSONObject q = questions.getJSONObject(i);
			b.append("<p>").append(i + 1).append(". ").append(q.getString("q")).append("</p>");
			JSONArray options = q.getJSONArray("options");
			for (int j = 0; j < options.length(); j++) {
				b.append("<label><input type=\"radio\" name=\"q").append(i).append("\" value=\"").append(j)
						.append("\"/>").append(options.getString(j)).append("</label><br/>");
			}
		}
		String script = "function checkform(){var f=document.getElementById('survey_form');"
				+ "for(var i=0;i<" + questions.length() + ";i++){var r=f.elements['q'+i],ok=false;"
				+ "for(var j=0;j<r.length;j++){if(r[j].checked){ok=true;}}"
				+ "if(!ok){alert('请回答第'+(i+1)+'题');return false;}}f.submit();return true;}";
		return page(title, script, b.append("</form>").toString());
	}

	/** The votes per option of each question, with the share of that question's answers. */
	static String result(JSONObject survey) throws Exception {
		JSONArray questions = survey.getJSONArray("questions");
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < questions.length(); i++) {
			JSONObject q = questions.getJSONObject(i);
			JSONArray options = q.getJSONArray("options"), votes = q.getJSONArray("votes");
			int total = 0;
			for (int j = 0; j < votes.length(); j++) {
				total += votes.optInt(j);
			}
			b.append("<p>").append(i + 1).append(". ").append(q.getString("q")).append("（共").append(total).append("人回答）</p><ul>");
			for (int j = 0; j < options.length(); j++) {
				int n = votes.optInt(j);
				b.append("<li>").append(options.getString(j)).append("：").append(n).append("票，")
						.append(total == 0 ? 0 : n * 100 / total).append("%</li>");
			}
			b.append("</ul>");
		}
		return page(survey.getString("survey_title") + " 调研结果", "", b.toString());
	}

	static String page(String title, String script, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"/>"
				+ "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"/><title>" + title
				+ "</title><script type=\"text/javascript\">" + script + "</script></head><body><h3>" + title
				+ "</h3>" + body + "</body></html>";
	}
}
