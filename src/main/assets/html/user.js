// Shows who is signed in, from the app's bridge object "user" ("" for a visitor).
var json = user.getUser();
document.getElementById("who").textContent = json ? "用户: " + JSON.parse(json).userName : "游客";
