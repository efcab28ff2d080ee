package utils;

/**
 * The signed-in member as the photo-sharing log-in reads it: the user name in ClientKey, the
 * password in SenderName, first and last name in SenderCompany and SenderEmail, the display name
 * in SenderPhone and the profile image path in Title.
 */
public class Client {
	private final String ClientKey;
	private final String SenderName;
	private final String SenderCompany;
	private final String SenderEmail;
	private final String SenderPhone;
	private final String Title;

	public Client(String clientKey, String senderName, String senderCompany, String senderEmail,
			String senderPhone, String title) {
		ClientKey = clientKey;
		SenderName = senderName;
		SenderCompany = senderCompany;
		SenderEmail = senderEmail;
		SenderPhone = senderPhone;
		Title = title;
	}

	public String getClientKey() {
		return ClientKey;
	}

	public String getSenderName() {
		return SenderName;
	}

	public String getSenderCompany() {
		return SenderCompany;
	}

	public String getSenderEmail() {
		return SenderEmail;
	}

	public String getSenderPhone() {
		return SenderPhone;
	}

	public String getTitle() {
		return Title;
	}
}
