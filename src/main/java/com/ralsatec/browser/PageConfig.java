/*
 * Parses one page description from JSON into a name, a window id, a required URL, a status code
 * and a list of toolbar buttons, each with a corner position, an action and an icon URL. Numeric
 * position and action codes are mapped to enums through fromValue, and unknown or missing codes
 * become null instead of failing. BrowserPageView.addButton consumes the buttons and skips any
 * whose position or action is null.
 */
package com.ralsatec.browser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PageConfig {
  private List<ToolbarButton> buttons = new ArrayList<>();
  private String                  windowId;
  private String                  name;
  private String                  url;
  private int                     status;

  /**
   * Only url is required: a missing url, or a bts entry that is not an object, throws
   * JSONException. Absent strings become empty through optString, and an absent uStat becomes 0.
   */
  public static PageConfig fromJson(JSONObject json) throws JSONException {
    PageConfig config = new PageConfig();
    config.name = json.optString("name");
    config.windowId = json.optString("wId");
    config.url = json.getString("url");
    config.status = json.optInt("uStat");
    JSONArray buttonsArray = json.optJSONArray("bts");
    if (buttonsArray != null) {
      for (int i = 0; i < buttonsArray.length(); i++) {
        JSONObject buttonObj = buttonsArray.getJSONObject(i);
        ToolbarButton toolbarButton = new ToolbarButton();
        // A missing pos or type defaults to -1, which fromValue maps to null, so the button is
        // still added but with no position or action.
        ToolbarButton.assignPosition(toolbarButton, Position.fromValue(buttonObj.optInt("pos", -1)));
        ToolbarButton.assignAction(toolbarButton, Action.fromValue(buttonObj.optInt("type", -1)));
        ToolbarButton.assignIconUrl(toolbarButton, buttonObj.optString("icon"));
        config.buttons.add(toolbarButton);
      }
    }
    return config;
  }

  public List<ToolbarButton> getButtons() {
    // Returns the same list object, so changes made by a caller alter this config.
    return this.buttons;
  }

  public String getWindowId() {
    return this.windowId;
  }

  public String getName() {
    return this.name;
  }

  public String getUrl() {
    return this.url;
  }

  public int getStatus() {
    return this.status;
  }

  public void setButtons(final List<ToolbarButton> buttons) {
    this.buttons = buttons;
  }

  public void setWindowId(final String windowId) {
    this.windowId = windowId;
  }

  public void setName(final String name) {
    this.name = name;
  }

  public void setUrl(final String url) {
    this.url = url;
  }

  public void setStatus(final int status) {
    this.status = status;
  }

  public static class ToolbarButton {
    private Position position;
    private Action   action;
    private String   iconUrl;

    /**
     * These static setters also return the value they assign; fromJson uses them to fill each
     * button.
     */
    public static Position assignPosition(final ToolbarButton button, final Position position) {
      button.position = position;
      return position;
    }

    public static Action assignAction(final ToolbarButton button, final Action action) {
      button.action = action;
      return action;
    }

    public static String assignIconUrl(final ToolbarButton button, final String iconUrl) {
      button.iconUrl = iconUrl;
      return iconUrl;
    }

    public Action getAction() {
      return this.action;
    }

    public Position getPosition() {
      return this.position;
    }

    public String getIconUrl() {
      return this.iconUrl;
    }

    public void setAction(final Action action) {
      this.action = action;
    }

    public void setPosition(final Position position) {
      this.position = position;
    }

    public void setIconUrl(final String iconUrl) {
      this.iconUrl = iconUrl;
    }
  }

  public enum Position {
    /**
     * Codes run clockwise from the top-left corner: 1 top-left, 2 top-right, 3 bottom-right, 4
     * bottom-left.
     */
    LeftTop(1),
    LeftBottom(4),
    RightTop(2),
    RightBottom(3);

    /**
     * The numeric code used in the JSON pos field.
     */
    public int value;

    Position(int v) {
      this.value = v;
    }

    public static Position fromValue(int v) {
      switch (v) {
      case 1:
        return LeftTop;
      case 2:
        return RightTop;
      case 3:
        return RightBottom;
      case 4:
        return LeftBottom;
      default:
        return null;
      }
    }
  }

  public enum Action {
    GoBack(2),
    Close(0),
    Share(4),
    Refresh(3),
    GoForward(1);

    /**
     * The numeric code used in the JSON type field; BrowserPageView also sends it as text in click
     * reports.
     */
    public int value;

    Action(int v) {
      this.value = v;
    }

    /**
     * Inverse of value; any code outside 0 to 4 yields null.
     */
    public static Action fromValue(int v) {
      switch (v) {
      case 0:
        return Close;
      case 1:
        return GoForward;
      case 2:
        return GoBack;
      case 3:
        return Refresh;
      case 4:
        return Share;
      default:
        return null;
      }
    }
  }
}
